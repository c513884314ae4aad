/** An entry of a Folder, handed to an ItemHandler. */
public class Item {
}
