// Panel that keeps a reference to the document that owns it
public class LayoutHolder extends FormPanel {

    // Owning document
    final Document2 owner;

    // Constructor
    public LayoutHolder(Document2 owner) { super(0, null); this.owner = owner; }
}
