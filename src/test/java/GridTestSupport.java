import javax.swing.JMenu;

/** DbTestSupport's project with a table of scattered points, Samples (X, Y, Z; the last row's value empty), and the Tools menu. */
public class GridTestSupport extends DbTestSupport
{
	static final double[][] SAMPLES = { { 0, 0, 10 }, { 40, 5, 14 }, { 80, 0, 20 }, { 10, 45, 12 }, { 50, 50, 30 }, { 90, 40, 25 }, { 20, 90, 8 }, { 70, 85, 18 } };

	void samplesTable() throws Exception
	{
		StringBuilder rows = new StringBuilder();
		for (double[] s : SAMPLES)
			rows.append("(" + s[0] + ", " + s[1] + ", " + s[2] + "), ");
		// The loop leaves a trailing ", ", which joins the last row, whose Z is NULL.
		made("Samples", "X DOUBLE, Y DOUBLE, Z DOUBLE", rows + "(60, 60, NULL)");
	}

	/** a table made in the store with its rows, read back with its _ROWID_ (by which its columns are saved) */
	DataTable made(String name, String columns, String rows) throws Exception
	{
		app.getDataStore().execute("CREATE TABLE " + name + " (" + columns + ")");
		app.getDataStore().execute("INSERT INTO " + name + " VALUES " + rows);
		return app.getDataStore().queryTable(name, "SELECT _ROWID_, * FROM " + name, 0);
	}

	/** the table that the project's store holds once the project opens again */
	DataTable stored(String table) throws Exception
	{
		app.setProject("survey");
		return app.getDataStore().queryTable(table, "SELECT * FROM " + table, 0);
	}

	static double value(DataTable table, int row, String column) throws Exception { return table.getDouble(row, table.getColumnIndex(column)); }

	/** clicks the Tools menu's item */
	void toolsItem(String text) throws Exception
	{
		// If no menu is titled Tools, menu stays null.
		JMenu menu = null;
		// When several menus share the title, the last one found is used.
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
			if ("Tools".equals(window.getJMenuBar().getMenu(i).getText()))
				menu = window.getJMenuBar().getMenu(i);
		click(button(menu, text));
	}

	<T extends java.awt.Component> T opened(Class<T> type) throws Exception
	{
		// waitUntil returns no value, so the component is looked up a second time.
		waitUntil(() -> find(window, type, c -> true) != null);
		return find(window, type, c -> true);
	}
}
