import javax.swing.ImageIcon;
import javax.swing.JComponent;

/***
 * Holds data about a toolbar control.
 * */
public class ToolbarItem {
	/** owner is the panel which holds this item */
	final TabbedPanel owner;
	/** the action for this control */
	public ActionType model;
	/** icon shown on the control */
	public ImageIcon icon;
	/** label is the short name */
	public String label;
	/** sender is the control itself - might be a button or checkbox */
	public JComponent component;
	/** x of the control's left edge */
	public int left;
	/** x of the control's right edge */
	public int right;
	/** constructor(TabbedPanel owner) */
	public ToolbarItem(TabbedPanel owner){ this.owner = owner; }
} // ToolbarItem
