import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window's Query menu: the query screens, each in a frame on the desktop with the open project's data
 * (the map query on a table of the project's database chosen first).
 */
public class QueryMenu extends ItemMenu
{
	protected final JMenuItem resultsItem = addItem("Results");
	protected final JMenuItem mapItem = addItem("Map query...");
	protected final JMenuItem markersItem = addItem("Markers");
	protected final JMenuItem gatherItem = addItem("Gather type");
	protected final JMenuItem recordItem = addItem("Record");
	protected final JMenuItem filterItem = addItem("Filter step");

	public QueryMenu(JMenuBar menuBar)
	{
		super(menuBar, "Query");
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			AppContext3 app = AppContext3.getInstance();
			Object source = event.getSource();
			// Stays null for an unmatched item or a table choice left empty, and then no frame
			// opens.
			JComponent screen = null;
			if (source == resultsItem)
				screen = new ResultsBrowserPanel(true, false);
			else if (source == mapItem)
			{
				// Cleared first so a choice left from an earlier dialog is not taken for this one.
				AppContext.getInstance().selectedChoice = null;
				new DialogWindow(AppContext.getInstance().getMainFrame(), "Table", app.getDataStore(), true);
				String table = AppContext.getInstance().selectedChoice;
				if (table != null)
					screen = new SimulationSetupPane(app.getDataStore(), table, Registry.Import);
			}
			else if (source == markersItem)
				screen = new ResultOptionsPanel();
			else if (source == gatherItem)
			{
				ShotPanel panel = new ShotPanel();
				// firstGather gives null when the project has no gathers, and the panel gets that
				// null.
				panel.setTarget(firstGather());
				screen = panel;
			}
			else if (source == recordItem)
			{
				ValueSelectorPanel panel = new ValueSelectorPanel();
				// the current line's headers, in a table of no name as the panel keys its default field (Trace) by it
				DataTable2 headers = new DataTable2();
				headers.appendRows(app.getDataSource().headers);
				panel.setDataSource(headers);
				screen = panel;
			}
			else if (source == filterItem)
			{
				// the caller of the filter step hands it a descriptor of two items
				ResultDescriptor descriptor = new ResultDescriptor();
				descriptor.count = 2;
				screen = new SelectionPanel(descriptor);
			}
			// The ellipsis is dropped, so "Map query..." gives a frame titled "Map query".
			String title = ((JMenuItem) source).getText().replace("...", "");
			if (screen != null)
				AppContext.getInstance().getWidgetLauncher().showFrame(screen, title, title);
		}
		catch (Exception e)
		{
			// Any failure is logged and the action ends without a frame.
			ErrorLog.log(e);
		}
	}

	/** the project's first gather, or null when it has none */
	protected DataSet2 firstGather() throws Exception
	{
		ResultTableModel.Search search = new ResultTableModel.Search();
		// Only the first result is read below.
		search.execute(percent -> { }, 1);
		if (search.results.isEmpty())
			return null;
		DataSet2 gather = new DataSet2();
		AppContext3.getInstance().load(gather, search.results.get(0).source, search.results.get(0).key, true);
		return gather;
	}
}
