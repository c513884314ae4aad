/*
 * Adds a menu with one item to a menu bar. Clicking that item asks the application context to open
 * the Defaults class with the value 256. Menu labels come from lookupStrings, which the static
 * block fills once through decode. Errors are logged, not thrown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MenuController implements ActionListener {
	protected JMenu menu;
	protected JMenuItem actionItem;
	protected JMenu helpMenu;

	public MenuController(JMenuBar menuBar) {
		menu = new JMenu( lookupStrings[1] );
		helpMenu = new JMenu( lookupStrings[2] );

		try {
			menuBar.add(menu);
			actionItem = addItem( menu, lookupStrings[0] );
		} catch (Exception e) {
			ErrorLog.log( e );
		}
	}

	protected JMenuItem addItem(JMenu menu, String text) {
		try {
			JMenuItem result = new JMenuItem(text);
			menu.add(result);
			// Registering this controller lets actionPerformed receive the item's clicks.
			result.addActionListener(this);
			return result;
		} catch (Exception e) {
			ErrorLog.log( e );
		}

		// Reached only when building the item failed, so callers get null.
		return null;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			Object source = event.getSource();

			// Only the item created in the constructor leads to the open call.
			if (source != actionItem)
				return;

			AppContext context = AppContext.get();
			context.open(Defaults.class.getName(),256);

		} catch (Exception e) {
			ErrorLog.log( e );
		}
	}

	private static final String[] lookupStrings;
	static {
		String[] parts = new String[3];
		parts[0] = decode("9\r6X\"\u0011\u001c#\u0017yS");
		parts[1] = decode("5\r<I");
		parts[2] = decode("<\n?L#");
		lookupStrings = parts;
	}

	/** Removes the XOR mask from a stored string; the first character is always processed. */
	private static String decode(String text) {
		char[] aChars = text.toCharArray();
		int key = 0;
		// Each character is XORed with one of five keys picked by its position modulo 5, so
		// position 7 uses the case 2 key.
		do {
			switch (key % 5) {
			case 0:
				aChars[key] = (char) (aChars[key] ^ 125);
				break;
			case 1:
				aChars[key] = (char) (aChars[key] ^ 104);
				break;
			case 2:
				aChars[key] = (char) (aChars[key] ^ 80);
				break;
			case 3:
				aChars[key] = (char) (aChars[key] ^ 57);
				break;
			default:
				aChars[key] = (char) (aChars[key] ^ 87);
				break;
			}
			key++;
		} while (key < aChars.length);
		return new String(aChars).intern();
	}
}
