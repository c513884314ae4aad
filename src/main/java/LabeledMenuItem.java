/*
 * Menu item that keeps its label and selected flag in public fields.
 */
import javax.swing.JMenuItem;

public class LabeledMenuItem extends JMenuItem {
    public boolean selected = false;
    public String label = "";

    public LabeledMenuItem(String label) {
        // No text is passed to JMenuItem; the label is kept only in the field.
        super();
        this.label = label;
    }
}
