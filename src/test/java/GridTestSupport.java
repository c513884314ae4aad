import javax.swing.JMenu;

/** DbTestSupport's project with a table of scattered points, Samples (X, Y, Z; the last row's value empty), and the Tools menu. */
public class GridTestSupport extends DbTestSupport
{
	static final double[][] SAMPLES = { { 0, 0, 10 }, { 40, 5, 14 }, { 80, 0, 20 }, { 10, 45, 12 }, { 50, 50, 30 }, { 90, 40, 25 }, { 20, 90, 8 }, { 70, 85, 18 } };

	void samplesTable() throws Exception
	{
		DataStore store = app.getDataStore();
		store.execute("CREATE TABLE Samples (X DOUBLE, Y DOUBLE, Z DOUBLE)");
		for (double[] s : SAMPLES)
			store.execute("INSERT INTO Samples VALUES (" + s[0] + ", " + s[1] + ", " + s[2] + ")");
		store.execute("INSERT INTO Samples VALUES (60, 60, NULL)");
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
		JMenu menu = null;
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
			if ("Tools".equals(window.getJMenuBar().getMenu(i).getText()))
				menu = window.getJMenuBar().getMenu(i);
		click(button(menu, text));
	}

	<T extends java.awt.Component> T opened(Class<T> type) throws Exception
	{
		waitUntil(() -> find(window, type, c -> true) != null);
		return find(window, type, c -> true);
	}
}
