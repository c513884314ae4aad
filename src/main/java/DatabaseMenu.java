import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window's Database menu: the dialogs that read and write the project's database, each on the
 * open project's tables (the sources' table where a dialog takes one station table).
 */
public class DatabaseMenu extends ItemMenu
{
	protected final JMenuItem nearestValueItem = addItem("Nearest value...");
	protected final JMenuItem keyItem = addItem("Value by key...");
	protected final JMenuItem nearestStationItem = addItem("Nearest station...");
	protected final JMenuItem joinItem = addItem("Join by id...");
	protected final JMenuItem newColumnItem = addItem("New column...");
	protected final JMenuItem fillItem = addItem("Fill header column...");
	protected final JMenuItem exportItem = addItem("Export...");
	protected final JMenuItem layerItem = addItem("Layer of a column...");

	public DatabaseMenu(JMenuBar menuBar)
	{
		super(menuBar, "Database");
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			AppContext3 app = AppContext3.getInstance();
			JFrame frame = AppContext.getInstance().getMainFrame();
			Object source = event.getSource();
			// Items are matched by identity. An item without a branch here does nothing when
			// chosen.
			if (source == nearestValueItem)
				new FilterDialog(AppContext3.PRIMARY).showDialog();
			else if (source == keyItem)
				new SelectionDialog2(AppContext3.PRIMARY).showDialog();
			else if (source == nearestStationItem)
			{
				// the table whose column takes the value of its rows' nearest stations
				new ChoiceListDialog(frame, "Table", app.getDataStore());
				// The table picked in the dialog is read from AppContext's selectedChoice. When it
				// is null, the mapping dialog is not opened.
				if (AppContext.getInstance().selectedChoice != null)
					new ColumnMappingDialog(AppContext.getInstance().selectedChoice).open();
			}
			else if (source == joinItem)
				new ColumnEditDialog(Registry.Geometry, AppContext3.PRIMARY);
			else if (source == newColumnItem)
				new ValueInputDialog2(AppContext3.PRIMARY, frame, "New column", app.getDataStore(), app.getPrimaryTable(), app.getSecondaryTable());
			else if (source == fillItem)
				new ProgressDialog2().open();
			else if (source == exportItem)
				new ExportDialog().showDialog();
			else if (source == layerItem)
				new InputDialog();
		}
		catch (Exception e)
		{
			// A failing dialog is only logged, so the menu stays usable.
			ErrorLog.log(e);
		}
	}
}
