/**
 * Holds a name, value and description, tied to the Document2 given at construction.
 */
public class Property2 {
    public String description;
    public String name;
    public String value;
    final Document2 owner;

    protected Property2(Document2 owner) {
        this.owner = owner;
    }
}
