import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JMenu;

import org.junit.jupiter.api.BeforeEach;

/**
 * A project of two lines imported from the hand-made SEG-Y files a (traces 1-3) and b (4-5): sources 10, 11, 12
 * at X 1000, 1100, 1200, Y 500, elevation 0; receivers 101..105 at X 100..500, Y 600, elevation 123; open in the
 * main window, with a Wells table (X, Y, Top) put in by insertTable.
 */
public class DbTestSupport extends ImportTestSupport
{
	MainWindow window;
	AppContext3 app = AppContext3.getInstance();

	@BeforeEach
	void project() throws Exception
	{
		// User preferences outlive the run, so the mode is reset to keep one left by an earlier
		// run from carrying over.
		Preferences.userRoot().putInt(AppContext.MODE_KEY, AppContext.MODE_DEFAULT);
		importLine("a", a);
		importLine("b", b);
		// Wells goes in after setProject, into the store of the opened project.
		app.setProject("survey");
		insert("Wells", new String[] { "X", "Y", "Top" }, new double[][] { { 100, 600, 10 }, { 500, 600, 50 }, { 1050, 500, 30 }, { 1200, 500, 70 } });
		// Swing components are built on the event thread.
		onEdt(() -> window = new MainWindow(false));
	}

	void importLine(String name, File file) throws Exception
	{
		Owner owner = new Owner();
		owner.label = name;
		owner.parameters.put(Owner.WORK_DIRECTORY, work.getPath());
		owner.parameters.put(Owner.PROJECT_NAME, "survey");
		owner.parameters.put(Owner.TYPE, "2D");
		owner.parameters.put(Owner.FORMAT, "As the file states");
		owner.parameters.put(Owner.FILES, paths(file));
		// run returns false when the import does not succeed.
		assertTrue(owner.run(new ParentHolder()));
	}

	/** a table of decimal columns put in the store by insertTable and writeRow */
	void insert(String name, String[] columns, double[][] rows) throws Exception
	{
		ColumnTable table = new ColumnTable();
		table.setName(name);
		for (String column : columns)
			table.addColumn(column, ColumnType.Double);
		for (double[] values : rows)
		{
			int row = table.addRow();
			for (int i = 0; i < values.length; i++)
				table.setDouble(row, i, values[i]);
		}
		app.getDataStore().insertTable(table);
		app.getDataStore().writeRow(table, 0);
	}

	/** the column of the table that the project's store holds once the project opens again */
	double[] reopened(String table, String column) throws Exception
	{
		// Opening the project again makes the values read the ones the store kept.
		app.setProject("survey");
		DataTable read = app.getDataStore().queryTable(table, "SELECT * FROM " + table, 0);
		double[] values = new double[read.getRowCount()];
		for (int row = 0; row < values.length; row++)
			values[row] = read.getDouble(row, read.getColumnIndex(column));
		return values;
	}

	/** clicks the item of the Database menu, and returns the dialog that it opens */
	<T extends java.awt.Window> T open(String item, Class<T> dialog) throws Exception
	{
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
		{
			JMenu menu = window.getJMenuBar().getMenu(i);
			// Only menus titled Database are searched, so an item with the same text under another
			// menu is not clicked.
			if ("Database".equals(menu.getText()))
				click(button(menu, item));
		}
		// The dialog may show after the click returns, so it is waited for.
		return waitForWindow(dialog);
	}
}
