/*
 * Shows the labels of an ItemList2 as rows of a scrollable list under a title, and tells listeners
 * through its ChangeNotifier when the user settles on a new selection. populate rebuilds the model
 * from a list, keeping the selected row index when asked, and stores that list as source.
 * selectMatching and selectMatchingAlt search that source, so populate must run before them.
 * Selections made in code by selectIndex and populate raise suppressEvents so valueChanged stays
 * silent, and the select-matching methods fire the change themselves.
 */
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* List panel that shows the entries of an ItemList2 and reports
* selection changes through its notifier.
* 
* This component is meant to be contained within another panel as needed.
*/

public class ListPanel extends BoxPanel
	implements ListSelectionListener
{
	public ListPanel()
	{
		super(Orientation.Vertical, 3, strings[0]);

		try
		{
			addComponent(titleLabel, 0);

			addComponent(new JScrollPane(list), 100);

			list.addListSelectionListener(this);

		}

		catch(Exception e)
		{
			ErrorReporter.report(e);
		}
	}

	//-------------------------------------

	public void selectIndex
	(
		int index
	)
	{
		try
		{
			// Out-of-range requests such as -1 or the row count are ignored, leaving the current
			// selection unchanged.
			if(index < 0 || index >= list.getModel().getSize())
				return;

			suppressEvents = true;

			list.setSelectedIndex(index);

			suppressEvents = false;
		}

		catch(Exception e)
		{
			ErrorReporter.report(e);
		}
	}

	//-------------------------------------

	public int getSelectedIndex()
	{
		try
		{
			// An empty list reports 0; otherwise JList returns -1 when no row is selected.
			if(list.getModel().getSize() < 1)
				 return 0;

			return list.getSelectedIndex();
		}

		catch(Exception e)
		{
			ErrorReporter.report(e);
		}

		return 0;
	}

	//-------------------------------------

	@Override
	public void valueChanged
	(
		ListSelectionEvent ev
	)
	{
		try
		{
			// The flag stays true from construction until selectIndex or populate first finishes,
			// so nothing fires before then.
			if(suppressEvents)
				return;

			// Interim events during a mouse drag are skipped, so each settled change fires once.
			if(ev.getValueIsAdjusting())
			{
				return;
			}

			notifier.fireChange(this, null);
		}

		catch(Exception e)
		{
			ErrorReporter.report(e);
		}
	}

	//-------------------------------------

	public ChangeNotifier getNotifier()
	{
		return notifier;
	}

	//-------------------------------------
	
	public void selectMatching
	(
		int id
	)
	{
		try
		{
			for(int i = 0; i < source.items.size(); i++)
			{
				ListItem listItem = (ListItem) source.items.get(i);

				// Rows were built from source.items in the same order, so item i is row i, and
				// only the first match is selected; the change is fired below because selectIndex
				// suppresses the listener.
				if(Balancer.matches(listItem.data, id))
				{
					selectIndex(i);

					notifier.fireChange(this, null);

					break;
				}
			}
		}

		catch(Exception e)
		{
			ErrorReporter.report(e);
		}
	}

	//-------------------------------------

	public void selectMatchingAlt
	(
		int id
	)
	{
		try
		{
			for(int i = 0; i < source.items.size(); i++)
			{
				ListItem listItem = (ListItem) source.items.get(i);

				if(Balancer.matchesSecondary(listItem.data, id))
				{
					selectIndex(i);

					notifier.fireChange(this, null);

					break;
				}
			}
		}

		catch(Exception e)
		{
			ErrorReporter.report(e);
		}
	}
	
	//-------------------------------------
	
	public void populate
	(
		ItemList2 itemList,

		boolean preserveIndex // true = preserve selected item if possible
	)
	{
		try
		{
			source = itemList;

			// -9999 means there is no row to restore, and a saved -1 (nothing selected) also
			// restores nothing.
			int index = -9999;
			
			suppressEvents = true;
			
			try
			{
				if(preserveIndex 
					&& list.getModel().getSize() >= 1)
				{
					index = list.getSelectedIndex();
				}
				
			}
			
			catch(Exception ee)
			{
				throw ee;
			}
			
			titleLabel.setText(itemList.title);
			
			DefaultListModel model = new DefaultListModel();
			
			for(int i = 0; i < itemList.items.size(); i++)
			{
				 model.addElement(itemList.getLabel(i));
			}
	
			try
			{
				list.setModel(model);

				if(index >= 0)
				{
					try
					{
						// A saved index past the new row count is dropped; for example, row 4 with
						// three new items leaves nothing selected.
						if(index < list.getModel().getSize())
						{
							list.setSelectedIndex(index);
						}
					}

					catch(Exception e)
					{
						throw e;
					}
				}
			}

			catch(Exception e)
			{
				throw e;
			}
			
			suppressEvents = false;
		}
		
		catch(Exception e)
		{
			ErrorReporter.report(e);
		}
	}

	//---------------------------------
	
	protected ChangeNotifier notifier = new ChangeNotifier();

	
	protected JLabel        titleLabel = new JLabel(strings[1], JLabel.CENTER);
	
	protected JList<String> list = new JList<String>();
	
	protected ItemList2 source;
	
	protected boolean suppressEvents = true;
	
	private static final String strings[] =
	{
		decode("|1Vo\u001cH"),
		decode("u,\u0019~\rO\"")
	};
	
	// strings are stored XOR-encoded with a five-value key
	
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			
			// The key cycles with the character's position: character 7 uses 7 % 5 = 2, so its key
			// is 57.
			switch (i % 5)
			{
				case 0:  key = 59; break;
				case 1:  key = 67; break;
				case 2:  key = 57; break;
				case 3:  key = 26; break;
				default: key = 108; break;
			}
			
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
}
