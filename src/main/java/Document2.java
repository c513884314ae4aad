/** The document that owns Property2 entries and a LayoutHolder. */
public class Document2 {
}
