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
	protected JMenuItem addItem;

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
			addItem = createItem(menu, strings[14]);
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
			if (e.getSource() == addItem) {
				new SelectionDialog().showDialog();
				return;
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
			"\u000cp\u001d\u0008", //0
			",p\u0013\ns", //1
			",p\u0017\u0008", //2
			"<k\u001c\u001en\u0018q\u0000\u001d'\u0015k\u0010\u000b", //3
			"\rq\u001c", //4
			"+l\u0017Xk\u001aj\u0015\u000coS$\u0001\u000cb\u000f(R\u000bs\u001ev\u0006Xf\u0011`R\u001di\u001b$\u001d\u001e'\u000bl\u0017Xm\u0010f\u0001", //5
			"3a\u001c\u001fs\u0017", //6
			",p\u001d\u0008w\u001a`R\u001eu\u0010iR\u000co\u001a$8\u0017e\u000c$\u001f\u001di\n", //7
			":j\u0016", //8
			"-q\u001c", //9
			"<h\u0017\u0019u", //10
			",p\u001d\u0008", //11
			"5k\u0010\u000b", //12
			"-a\u0001\u001ds", //13
			">`\u0016Xt\u001er\u0017\u001c'\u0015k\u0010V)Q", //14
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
