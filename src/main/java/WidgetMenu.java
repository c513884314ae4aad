import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class WidgetMenu implements ActionListener
{
	protected JMenuItem zcbItem;
	protected JMenuItem volumeWellItem;
	protected JMenu menu = new JMenu(strings[8]);
	protected JMenuItem lwrsItem;
	protected JMenuItem stackProfileItem;
	protected JMenuItem snapshotItem;
	protected JMenuItem compareItem;
	protected JMenuItem velocityPickerItem;
	private static final String[] strings;

	public WidgetMenu(JMenuBar menuBar)
	{
		try
		{
			menuBar.add(menu);
			velocityPickerItem = createItem(menu, strings[10]);
			stackProfileItem = createItem(menu, strings[9]);
			menu.addSeparator();
			snapshotItem = createItem(menu, strings[7]);
			volumeWellItem = createItem(menu, strings[0]);
			lwrsItem = createItem(menu, strings[5]);
			compareItem = createItem(menu, strings[11]);
			zcbItem = createItem(menu, strings[4]);
		} catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	protected JMenuItem createItem(JMenu menu, String title)
	{
		try
		{
			JMenuItem item = new JMenuItem(title);
			menu.add(item);
			item.addActionListener(this);
			return item;

		} catch (Exception exc)
		{
			ErrorLog.log(exc);
		}
		return null;
	}

	protected void reportError() throws Exception
	{
		try
		{
			throw new Exception(strings[6]);
		} catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			Controller2 controller = AppContext.getInstance().getController();
			if (event.getSource() == volumeWellItem)
			{
				controller.openWidget(VolumeWellTopManagerWidget.class.getName(), strings[0], strings[0], true);
			} else if (event.getSource() == lwrsItem)
			{
				controller.openWidget(LwrsWidget.class.getName(), strings[5], strings[5], true);
			} else if (event.getSource() == snapshotItem)
			{
				controller.openWidget(Java2D_EnsembleSnapshotViewerWidget.class.getName(), strings[2], strings[2], true);
			} else
			{
				if (event.getSource() == stackProfileItem)
				{
					controller.openWidget(StackProfileCompositeWidget.class.getName(), strings[1], strings[1], true);
					return;
				}

				if (event.getSource() == velocityPickerItem)
				{
					controller.openWidget(StackingVelocityPickerWidget.class.getName(), strings[3], strings[3], true);
					return;
				}

				if (event.getSource() == zcbItem)
				{
					controller.openWidget(ZcbWidget.class.getName(), strings[4], strings[4], true);
					return;
				}

				if (event.getSource() == compareItem)
				{
					ContentFrame frame = (ContentFrame) controller.openWidget(ComparePane.class.getName(), strings[11], strings[11], true);
					((ComparePane) frame.getContent()).setProject(DebugConfig.chosen);
				}
			}

		} catch (Exception e)
		{
			ErrorLog.log(e);

		}
	}
	// Decodes the XOR-masked string table, one entry per pass.
	static
	{
		String[] result = new String[12];
		String[] target = result;
		int index = 0;
		String text = "\u001a7w\u0008I9=k\u0017";
		int mode = -1;
		decode: while (true)
		{
			int prev = mode;
			char[] chars = text.toCharArray();
			int len = chars.length;
			int start = 0;
			int end = len;
			char[] chars1 = chars;
			int phase;
			if (len <= 1)
			{
				phase = 0;
			} else
			{
				phase = 1;
			}
			while (true)
			{
				if (phase == 0)
				{
					char[] chars2 = chars1;
					int pos = start;
					while (true)
					{
						char ch = chars2[pos];
						int mask;
						switch (start % 5)
						{
						case 0:
							mask = 77;
							break;
						case 1:
							mask = 82;
							break;
						case 2:
							mask = 27;
							break;
						case 3:
							mask = 100;
							break;
						default:
							mask = 105;
							break;
						}
						chars2[pos] = (char) (ch ^ mask);
						start++;
						if (end != 0)
							break;
						chars2 = chars1;
						pos = end;
					}
					phase = 1;
					continue;
				}
				if (end <= start)
				{
					String str = new String(chars1).intern();
					switch (prev)
					{
					case 0:
						target[index] = str;
						target = result;
						index = 2;
						text = "\u0008<h\u0001\u0004/>~D\u001a#3k\u0017\u0001\"&;\u0012\u0000(%~\u0016";
						mode = 1;
						continue decode;
					case 1:
						target[index] = str;
						target = result;
						index = 3;
						text = "\u001e&z\u0007\u0002$<|D\u001f(>t\u0007\u00009+;\u0014\u0000.9~\u0016";
						mode = 2;
						continue decode;
					case 2:
						target[index] = str;
						target = result;
						index = 4;
						text = "\u0017\u0011Y";
						mode = 3;
						continue decode;
					case 3:
						target[index] = str;
						target = result;
						index = 5;
						text = "\u0001\u0005I7I;7w\u000b\n$&bD\u0008#3w\u001d\u001a$!";
						mode = 4;
						continue decode;
					case 4:
						target[index] = str;
						target = result;
						index = 6;
						text = "\u0019:~D\u001e$6|\u0001\u001dm1t\u0011\u0005)ru\u000b\u001dm0~D\u0006=7u\u0001\r";
						mode = 5;
						continue decode;
					case 5:
						target[index] = str;
						target = result;
						index = 7;
						text = "\u0008<h\u0001\u0004/>~D\u001a#3k\u0017\u0001\"&hJGc";
						mode = 6;
						continue decode;
					case 6:
						target[index] = str;
						target = result;
						index = 8;
						text = "\u001a;\u007f\u0003\u000c9!";
						mode = 7;
						continue decode;
					case 7:
						target[index] = str;
						target = result;
						index = 9;
						text = "\u001e&z\u0007\u0002m\"i\u000b\u000f$>~JGc";
						mode = 8;
						continue decode;
					case 8:
						target[index] = str;
						target = result;
						index = 10;
						text = "\u001e&z\u0007\u0002$<|D\u001f(>t\u0007\u00009+;\u0014\u0000.9~\u0016Gc|";
						mode = 9;
						continue decode;
					case 9:
						target[index] = str;
						target = result;
						index = 11;
						text = "\u000e=v\u0014\u0008?7;\u0017\u000c.&r\u000b\u0007>";
						mode = 10;
						continue decode;
					case 10:
						target[index] = str;
						break decode;
					default:
						target[index] = str;
						target = result;
						index = 1;
						text = "\u001e&z\u0007\u0002m\"i\u000b\u000f$>~D\n\"?k\u000b\u001a$&~";
						mode = 0;
						continue decode;
					}
				}
				phase = 0;
			}
		}
		strings = result;
	}
}
