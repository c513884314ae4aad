import javax.swing.JMenuItem;

/*
 * The MenuEntry class stores a menu item label and a string key.
 *
 */
public class MenuEntry extends JMenuItem {
	
	// the key of the menu item
	public String key;
	
	// the label of the menu item
	public String label;
	
	public MenuEntry(String k, String l) {
		
		// defaults
		key = "";
		label = "";
		
		// unpack
		key = k;
		label = l;
		setText(label);
	
	}
	
}
