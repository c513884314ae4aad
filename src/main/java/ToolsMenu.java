import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

//===============================================

/**
* Menu bar menu that opens tool widgets.
*/

public class ToolsMenu implements ActionListener
{
	//---------------------------------
	
	public ToolsMenu(JMenuBar parentMenuBar)															// constructor
	{
		try
		{
			// add the menu to this menu bar:
			
			parentMenuBar.add(menu);
			
			// add the first menu item:
			
			firstItem = addMenuItem(menu, strings[0]);

			// add the second menu item:

			secondItem = addMenuItem(menu, strings[4]);

			addGridItems();
		}
		
		catch (Exception e) { ErrorReporter.report(e); }
	}
	
	//---------------------------------
	
	protected JMenuItem addMenuItem
	(
		JMenu   parentMenu,
		String  title
	)
	{
		try
		{
			JMenuItem menuItem = new JMenuItem(title);
			
			parentMenu.add(menuItem);
			
			menuItem.addActionListener(this);
			
			return menuItem;
		}
		
		catch (Exception e) { ErrorReporter.report(e); return null; }
	}
	
	//---------------------------------
	
	@Override
	public void actionPerformed				// action listener
	(
		ActionEvent ev
	)
	{
		try
		{
			WidgetLauncher loc = AppContext.getInstance().getWidgetLauncher();
			
			if (ev.getSource() == firstItem){

				loc      .open(ViewerDialog.class.getName(),      strings[3], strings[3], true);
				}

			else if (ev.getSource() == secondItem){
				loc      .open(SolutionStacksWidget_Tomo3D.class.getName(), strings[4], strings[2], true);
			}

			else openGridItem(ev.getSource(), loc);
		}
		
		catch (Exception e) { ErrorReporter.report(e); }
	}
	
	//---------------------------------
	
	protected JMenu     menu = new JMenu(strings[1]);
	
	protected JMenuItem firstItem;
	protected JMenuItem secondItem;
	
	//---------------------------------
	
	private static final String strings[] =
	{
		decode("{,&^WT74G\u0018E,0]]A"),
		decode("g*:FK"),
		decode("g*8E\u0018\u0000\u0001uYW_0!CW]e&^YP.&"),
		decode("{,&^WT74G\u0018E,0]]A"),
		decode("`*9_LZ*;\nKG$6AK\u0013m\u0001EU\\efn\u0011"),
		decode("x7<MQ]\""),
		decode("p*'X]P1<EV\u0013#'EU\u0013$u^YQ)0"),
		decode("w,&^JZ' ^Q\\+{\u0004\u0016"),
		decode("~*1O\u0018R+1\nNR) O\u0016\u001dk")
	};
	
	// strings are stored XOR-encoded with a five-value key
	
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			
			switch (i % 5)
			{
				case 0:  key = 51; break;
				case 1:  key = 69; break;
				case 2:  key = 85; break;
				case 3:  key = 42; break;
				default: key = 56; break;
			}
			
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}

	//---------------------------------
	// the gridding's tools: the kriging widget and the plot panel on the desktop, the estimates' dialogs

	protected JMenuItem krigingItem;
	protected JMenuItem plotItem;
	protected JMenuItem distributionItem;
	protected JMenuItem modeItem;

	protected void addGridItems()
	{
		menu.addSeparator();
		krigingItem = addMenuItem(menu, strings[5]);
		plotItem = addMenuItem(menu, strings[6]);
		distributionItem = addMenuItem(menu, strings[7]);
		modeItem = addMenuItem(menu, strings[8]);
	}

	protected void openGridItem(Object source, WidgetLauncher loc) throws Exception
	{
		if (source == krigingItem)
			loc.open(KrigingTestWidget.class.getName(), strings[5], strings[5], true);
		else if (source == plotItem)
			loc.open(DataPlotPanel.class.getName(), strings[6], strings[6], true);
		else if (source == distributionItem)
			new ChoiceDialog().showDialog();
		else if (source == modeItem)
			new ConfigDialog().showDialog();
	}
}
//===============================================
