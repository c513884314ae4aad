/*
 * Checks the project's store: the station tables it builds on the first open, which are reread on
 * each setProject, and how each column type survives a write and a reload.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The project's database: made when the project opens, read again when it opens again; the types it keeps. */
public class DbStoreTest extends DbTestSupport
{
	@Test
	void openingMakesTheStationTablesAndReopeningReadsThemWithNewColumns() throws Exception
	{
		// Opening survey is expected to leave the store's file database.mv.db in the project
		// folder.
		assertTrue(new File(work, "survey/database.mv.db").isFile());
		DataTable sources = app.getPrimaryTable(), receivers = app.getSecondaryTable();
		assertEquals(3, sources.getRowCount(), "sources 10, 11 and 12");
		assertEquals(5, receivers.getRowCount());
		assertEquals(11, sources.getInt(1, sources.getColumnIndex("Station")));
		assertEquals(1100, sources.getDouble(1, sources.getColumnIndex("X")));
		assertEquals(600, receivers.getDouble(4, receivers.getColumnIndex("Y")));
		assertEquals(123, receivers.getDouble(0, receivers.getColumnIndex("Elevation")));
		// getPrimaryIds maps station 11 to its row, index 1.
		assertEquals(1, app.getPrimaryIds().indexOf(11));

		int column = sources.addColumn("Static", ColumnType.Float);
		sources.setDouble(2, column, 7.5);
		// Only Static is written; rows 0 and 1 were never set and read back as 0.
		app.getDataStore().writeTable(sources, "Static");
		assertArrayEquals(new double[] { 0, 0, 7.5 }, reopened("Sources", "Static"));
		// The row id column leads the reread names, and Static follows the four station columns.
		assertEquals(Arrays.asList("_ROWID_", "Station", "X", "Y", "Elevation", "Static"), app.getPrimaryTable().getColumnNames());
		assertEquals(3, app.getPrimaryTable().getRowCount(), "the tables are made once");
	}

	@Test
	void typesRoundTripAndTheListHoldsOnlyTheProjectsTables() throws Exception
	{
		ColumnTable table = new ColumnTable();
		table.setName("Kinds");
		ColumnType[] types = { ColumnType.Short, ColumnType.Int, ColumnType.Float, ColumnType.Double, ColumnType.Text, ColumnType.Bool };
		for (ColumnType type : types)
			table.addColumn(type.name(), type);
		int row = table.addRow();
		// Each value is written as text and must read back as the same text, so the formatting is
		// checked too, for example 1.5 as a Float and 0.1 as a Double.
		String[] values = { "-7", "123456", "1.5", "0.1", "a b", "true" };
		for (int i = 0; i < values.length; i++)
			table.setText(row, i, values[i]);
		DataStore store = app.getDataStore();
		store.insertTable(table);
		store.writeRow(table, 0);
		app.setProject("survey");
		DataTable read = app.getDataStore().queryTable("Kinds", "SELECT * FROM Kinds", 0);
		for (int i = 0; i < types.length; i++)
		{
			assertEquals(types[i], read.getColumnKind(i));
			assertEquals(values[i], read.getText(0, i));
		}
		// The list is sorted so the check does not depend on listing order; only the four project
		// tables may appear.
		assertEquals(Arrays.asList("Kinds", "Receivers", "Sources", "Wells"), app.getDataStore().listTables().stream().sorted().toList());
	}
}
