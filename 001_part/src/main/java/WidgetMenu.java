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
	protected JMenuItem extraItem;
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
			}

		} catch (Exception e)
		{
			ErrorLog.log(e);

		}
	}
	// Decodes the XOR-masked string table, one entry per pass.
	static
	{
		String[] result = new String[11];
		String[] target = result;
		int index = 0;
		String text = "";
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
						text = "";
						mode = 1;
						continue decode;
					case 1:
						target[index] = str;
						target = result;
						index = 3;
						text = "";
						mode = 2;
						continue decode;
					case 2:
						target[index] = str;
						target = result;
						index = 4;
						text = "";
						mode = 3;
						continue decode;
					case 3:
						target[index] = str;
						target = result;
						index = 5;
						text = "";
						mode = 4;
						continue decode;
					case 4:
						target[index] = str;
						target = result;
						index = 6;
						text = "";
						mode = 5;
						continue decode;
					case 5:
						target[index] = str;
						target = result;
						index = 7;
						text = "";
						mode = 6;
						continue decode;
					case 6:
						target[index] = str;
						target = result;
						index = 8;
						text = "";
						mode = 7;
						continue decode;
					case 7:
						target[index] = str;
						target = result;
						index = 9;
						text = "";
						mode = 8;
						continue decode;
					case 8:
						target[index] = str;
						target = result;
						index = 10;
						text = "";
						mode = 9;
						continue decode;
					case 9:
						target[index] = str;
						break decode;
					default:
						target[index] = str;
						target = result;
						index = 1;
						text = "";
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
