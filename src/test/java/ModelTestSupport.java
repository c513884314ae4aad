import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

/**
 * DbTestSupport's project with a two-layer delay-time model made by hand (models/twolayer): the primary points at the three
 * sources (X 1000..1200, Y 500), the secondary at the five receivers (X 100..500, Y 600); V1 800 + X / 10, E1 the
 * elevation less 10, V2 2000; and a pick set (picks/set1) of three picks.
 */
public class ModelTestSupport extends DbTestSupport
{
	static final String MODEL = "twolayer";

	/**
	 * Writes both model tables and the pick set on each call, over any earlier files, and returns
	 * the model folder.
	 */
	File model() throws Exception
	{
		File folder = new File(ChartModel.getFolder(), MODEL);
		folder.mkdirs();
		for (String name : new String[] { AppContext3.PRIMARY, AppContext3.SECONDARY })
		{
			// Each model table copies its station table row by row, one row per station.
			DataTable stations = name.equals(AppContext3.PRIMARY) ? app.getPrimaryTable() : app.getSecondaryTable();
			ColumnTable table = new ColumnTable();
			table.setName(name);
			for (String column : new String[] { "Station", "X", "Y", "Elevation", "V1", "E1", "V2" })
				table.addColumn(column, column.equals("Station") ? ColumnType.Int : ColumnType.Double);
			for (int s = 0; s < stations.getRowCount(); s++)
			{
				int row = table.addRow();
				double x = stations.getDouble(s, stations.getColumnIndex("X")), z = stations.getDouble(s, stations.getColumnIndex("Elevation"));
				// The order must match the columns added above, as setDouble writes by index; V1
				// gives 900 at X 1000 and 920 at X 1200.
				double[] values = { stations.getInt(s, stations.getColumnIndex("Station")), x, stations.getDouble(s, stations.getColumnIndex("Y")), z, 800 + x / 10, z - 10, 2000 };
				for (int c = 0; c < values.length; c++)
					table.setDouble(row, c, values[c]);
			}
			table.writeFile(new File(folder, name + ColumnTable.SUFFIX).getPath());
		}
		File picks = new File(app.getPicksFolder(), "set1");
		picks.mkdirs();
		Files.write(new File(picks, "picks.txt").toPath(), "1000 500 10\n1050 500 60\n1100 500 110\n".getBytes());
		return folder;
	}

	/** clicks the item of the Model menu */
	void menu(String item) throws Exception
	{
		// Every menu titled Model is searched, not just the first.
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
		{
			JMenu menu = window.getJMenuBar().getMenu(i);
			if ("Model".equals(menu.getText()))
				click(button(menu, item));
		}
	}

	/** answers the message or question that is open with the button; returns its message */
	String answer(String button) throws Exception
	{
		JDialog box = waitForWindow(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
		// The message is read before the click, while the dialog is still open.
		String message = String.valueOf(find(box, JOptionPane.class, p -> true).getMessage());
		click(button(box, button));
		// Waiting until it is hidden keeps the next waitForWindow from finding this same dialog.
		waitUntil(() -> !box.isShowing());
		return message;
	}
}
