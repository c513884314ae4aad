import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MenuController2 implements ActionListener {
	protected JMenuItem configureItem;
	protected JMenu menu = new JMenu(strings[12]);
	protected JMenuItem stopItem;
	protected JMenuItem clearItem;
	protected JMenuItem runItem;
	protected JMenuItem resetItem;

	public MenuController2(JMenuBar menuBar) {
		try {
			menuBar.add(menu);
			if (TaskController.getInstance().hasControls()) {
				stopItem = createItem(menu, strings[11]);
				clearItem = createItem(menu, strings[10]);
				menu.addSeparator();
				configureItem = createItem(menu, strings[3]);
				menu.addSeparator();
			}
			runItem = createItem(menu, strings[9]);
			resetItem = createItem(menu, strings[13]);
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	protected JMenuItem createItem(JMenu menu, String item) {
		try {
			JMenuItem menuItem = new JMenuItem(item);
			menu.add(menuItem);
			menuItem.addActionListener(this);
			return menuItem;
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}

		return null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			TaskThread.getInstance().flush();
			if (e.getSource() == configureItem) {
				InputDialog configure = new InputDialog(null, strings[3],
						strings[6],
						strings[2],
						strings[1],
						strings[8]);
				configure.show(strings[5]);
				if (!configure.confirmed) {
					return;
				}
				TaskSettings s = new TaskSettings();
				s.length = configure.getValue(0, 2000.0, 200.0, 12000.0);
				s.step = configure.getValue(1, 100.0, 25.0, 2000.0);
				s.start = configure.getValue(2, 0, 0, 50000.0);
				s.end = configure.getValue(3, 20000.0, 0.0, 50000.0);
				TaskController.getInstance().applySettings(s);
			}
			if (e.getSource() == clearItem) {
				TaskController.getInstance().clear();
				return;
			}
			if (e.getSource() == resetItem) {
				TaskController.getInstance().reset();
				return;
			}
			if (e.getSource() == runItem) {
				TaskCommand run = new TaskCommand(strings[4], null);
				TaskController.getInstance().submit(run);
				TaskController.getInstance().execute();
				return;
			}
			if (e.getSource() == stopItem) {
				TaskCommand stop = new TaskCommand(strings[0], strings[7]);
				TaskController.getInstance().submit(stop);
				TaskController.getInstance().execute();
				return;
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	private static final String[] strings;

	static {
		String[] encoded = {
			"", //0
			"", //1
			"", //2
			"", //3
			"", //4
			"", //5
			"", //6
			"", //7
			"", //8
			"", //9
			"", //10
			"", //11
			"", //12
			"", //13
		};
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// strings are stored XOR-encoded with a repeating five-value key;
	// the first char is always processed
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ keyAt(i));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	private static int keyAt(int i) {
		switch (i % 5) {
		case 0:
			return 127;
		case 1:
			return 4;
		case 2:
			return 114;
		case 3:
			return 120;
		default:
			return 7;
		}
	}
}
