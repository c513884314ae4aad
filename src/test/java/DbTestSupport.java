import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * A project of two lines imported from hand-made SEG-Y files (sources 10..12 at X 1000..1200, Y 500;
 * receivers 101..105 at X 100..500, Y 600), open in the main window, with a Wells table (X, Y, Top).
 */
public class DbTestSupport extends GuiTestHelper
{
	File work;
	MainWindow window;
	AppContext3 app = AppContext3.getInstance();

	@BeforeEach
	void project() throws Exception
	{
		work = Files.createTempDirectory("work").toFile();
		AppContext.getInstance().setProjectPath(work.getPath());
		Preferences.userRoot().putInt(AppContext.MODE_KEY, AppContext.MODE_DEFAULT);
		importLine("a", ImportTestSupport.segy(work, "a.sgy", 1, 3, 1, ByteOrder.BIG_ENDIAN, true));
		importLine("b", ImportTestSupport.segy(work, "b.sgy", 4, 2, 1, ByteOrder.BIG_ENDIAN, true));
		app.setProject("survey");
		ColumnTable wells = new ColumnTable();
		wells.setName("Wells");
		int x = wells.addColumn("X", ColumnType.Double), y = wells.addColumn("Y", ColumnType.Double), top = wells.addColumn("Top", ColumnType.Double);
		double[][] rows = { { 100, 600, 10 }, { 500, 600, 50 }, { 1100, 500, 30 } };
		for (double[] values : rows)
		{
			int row = wells.addRow();
			wells.setDouble(row, x, values[0]);
			wells.setDouble(row, y, values[1]);
			wells.setDouble(row, top, values[2]);
		}
		app.getDataStore().insertTable(wells);
		app.getDataStore().writeRow(wells, 0);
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
		owner.parameters.put(Owner.FILES, ImportTestSupport.paths(file));
		assertTrue(owner.matches(new ParentHolder()));
	}

	@AfterEach
	void closeWindows() throws Exception
	{
		onEdt(() -> { for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose(); });
	}

	/** the project opened again, and its table read back from the store */
	DataTable reopened(String table) throws Exception
	{
		app.setProject("survey");
		return app.getDataStore().queryTable(table, "SELECT * FROM " + table, 0);
	}

	static double value(DataTable table, int row, String column) throws Exception
	{
		return table.getDouble(row, table.getColumnIndex(column));
	}

	/** clicks the Database menu's item */
	void menuItem(String text) throws Exception
	{
		JMenu menu = null;
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
			if ("Database".equals(window.getJMenuBar().getMenu(i).getText()))
				menu = window.getJMenuBar().getMenu(i);
		click(button(menu, text));
	}
}
