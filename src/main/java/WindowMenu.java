import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class WindowMenu extends JMenu implements ActionListener, MenuListener
{
	private DesktopController desktop;
	
	private JMenuItem cascadeItem = new JMenuItem(strings[2]);
	private JMenuItem tileItem = new JMenuItem(strings[1]);
	
	public WindowMenu(DesktopController desktop)
	{
		try {
			this.desktop = desktop;
			setText(strings[0]);
			
			cascadeItem.addActionListener(this);
			tileItem.addActionListener(this);
			
			addMenuListener(this);
		}
		catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	@Override public void menuCanceled(MenuEvent arg0)
	{}

	@Override public void menuDeselected(MenuEvent arg0)
	{
		removeAll();
	}

	@Override public void menuSelected(MenuEvent arg0)
	{
		try {
			refreshWindowItems();
		}
		catch (Exception e) {
			ErrorLog.report(e);
		}
	}
	
	@Override public void actionPerformed(ActionEvent e)
	{
		try {
			if (e.getSource() == cascadeItem) {
				desktop.cascadeFrames();
				return;
			}
			
			if (e.getSource() == tileItem) {
				desktop.tileFrames();
				return;
			}
			
			if (e.getSource() instanceof WindowMenuItem)
			{
				WindowMenuItem item = (WindowMenuItem)e.getSource();
				
				WindowMenuItem.getFrame(item).moveToFront();
				WindowMenuItem.getFrame(item).setSelected(true);
			}
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	private void refreshWindowItems()
	{
		try {
			removeAll();
			
			JInternalFrame[] frames = desktop.getAllFrames();
			
			add(cascadeItem);
			add(tileItem);
			
			// separator only when there are frames to list
			if (frames.length > 0) {
				addSeparator();
			}
			
			cascadeItem.setEnabled(frames.length > 0);
			tileItem.setEnabled(frames.length > 0);
			
			for (int i = 0; i < frames.length; i++)
			{
				// prepare a window menu item to represent this window
				WindowMenuItem item = new WindowMenuItem(this, frames[i]);
				
				// only the first window is checked
				item.setState((i == 0));
				item.addActionListener(this);
				
				// add menu item
				add(item);
			}
		}
		catch (Exception e) {
			ErrorLog.report(e);
		}
	}
	
	static final private String[] strings;
	static {
		// XOR-obfuscated UI strings, decoded with a five-character repeating key
		String[] encoded = { "\u0001\u00101!\"!", "\u0002\u00103 ", "\u0015\u0018,&,2\u001c" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				switch (k % 5) {
					case 0: mask = 86; break;
					case 1: mask = 121; break;
					case 2: mask = 95; break;
					case 3: mask = 69; break;
					default: mask = 77; break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
	}
}
