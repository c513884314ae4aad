/*
 * A button that opens a popup menu of actions grouped by category on mouse press, and turns a
 * chosen menu item into a new instance of that item's action class for a listener. The menu is
 * built once, on first press, from the action registry, using the showAll flag and the provider's
 * type, and is reused afterward. The listener is reached only through a weak reference. Exceptions
 * are logged rather than thrown to the caller.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class ItemPopupButton extends JButton implements ActionListener, MouseListener {
	protected ActionContext provider;
	/**
	 * The button does not keep the handler alive; once it has been collected, chosen actions are
	 * silently dropped.
	 */
	protected WeakReference<ActionHandler> listenerRef;
	/**
	 * Stays null until the first mouse press, so later registry changes are not reflected in an
	 * already built menu.
	 */
	protected JPopupMenu popupMenu = null;
	protected boolean showAll = true;

	// Static Resource Strings
	private static final String[] strings;
	static {
		String[] s = new String[2];
		s[0] = decode("7?_p\u007f8<");
		s[1] = decode("\u0017?_~|\">K");
		strings = s;
	}

	// Resource strings are stored XOR-encoded and decoded once at class load
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 86;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 59;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 15;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ItemPopupButton(ActionContext provider, boolean showAll, ActionHandler listener) {
		super();

		try {
			// Initialize
			this.provider = provider;
			this.showAll = showAll;
			this.listenerRef = new WeakReference<ActionHandler>(listener);

			// Icon, or text when no icon is found
			URL imgLoc = ButtonFactory.getImageUrl(strings[0]);
			try {
				setToolTipText(strings[1]);
				// The tooltip string doubles as the label when no image is found.
				if (imgLoc != null) {
					setIcon(new ImageIcon(imgLoc, strings[1]));
				} else {
					setText(strings[1]);
				}
			} catch (Exception e) {
				throw e;
			}
			addMouseListener(this);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Only events from the ActionMenuItem entries that showPopup registers are handled;
			// any other source is ignored.
			if (e.getSource() instanceof ActionMenuItem) {
				// Instantiate a new action of the selected type
				Class<? extends Action> actionClass = ((ActionMenuItem)e.getSource()).action.getClass();
				this.getClass().getClassLoader();

				// Hand it to the listener
				ActionHandler listener = this.listenerRef.get();
				try {
					// newInstance needs an accessible no-argument constructor on the action class;
					// if construction fails, the outer catch logs it and nothing is handed over.
					if (listener != null)
						listener.handleAction(actionClass.newInstance());
				} catch (Exception ex) {
					throw ex;
				}
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override @SuppressWarnings("unused")
	public void mouseClicked(MouseEvent e) {
	}

	@Override @SuppressWarnings("unused")
	public void mouseEntered(MouseEvent e) {
	}

	@Override @SuppressWarnings("unused")
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Builds the popup menu on first use and shows it at the mouse position.
	 */
	protected void showPopup(MouseEvent e) {
		try {
			// Each category becomes a submenu holding that category's actions, all sharing this
			// button as their listener.
			if (popupMenu == null) {
				// Get supported Actions
				ActionRegistry reg = ActionRegistry.getInstance();
				ArrayList<String> catNames = reg.getCategories(this.showAll, this.provider.getType());

				// Create menu
				popupMenu = new JPopupMenu();
				for (String catName : catNames) {
					JMenu subMenu = new JMenu(catName);
					popupMenu.add(subMenu);

					for (Action action : reg.getActions(catName)) {
						ActionMenuItem item = new ActionMenuItem(action);
						item.addActionListener(this);
						subMenu.add(item);
					}
				}
			}

			//Show the popup menu.
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
			popupMenu.setVisible(true);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		try {
			// The popup opens on press, so click and release need no handling.
			this.showPopup(e);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override @SuppressWarnings("unused")
	public void mouseReleased(MouseEvent e) {
	}
}
