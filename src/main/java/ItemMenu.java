import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** A menu of the main window's menu bar whose items its subclass handles (the Model, Database and Query menus). */
public abstract class ItemMenu implements ActionListener
{
	protected final JMenu menu;

	/**
	 * The menu is added to the bar when constructed. Every item added reports to this object's
	 * actionPerformed.
	 */
	protected ItemMenu(JMenuBar menuBar, String title)
	{
		menu = new JMenu(title);
		menuBar.add(menu);
	}

	protected JMenuItem addItem(String text)
	{
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(this);
		menu.add(item);
		return item;
	}
}
