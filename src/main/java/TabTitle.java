import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/** The title of the tab whose header is the TabHeaderPanel: the tabbed pane's title of that tab. */
public class TabTitle extends JLabel
{
	final TabHeaderPanel header;
	final JTabbedPane tabbedPane;

	public TabTitle(TabHeaderPanel header, JTabbedPane tabbedPane)
	{
		this.header = header;
		this.tabbedPane = tabbedPane;
	}

	@Override
	public String getText()
	{
		// The index is looked up on each call, so the text follows a moved or retitled tab. It is
		// null once the header leaves the pane.
		int index = tabbedPane == null ? -1 : tabbedPane.indexOfTabComponent(header);
		return index < 0 ? null : tabbedPane.getTitleAt(index);
	}
}
