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
		assertTrue(new File(work, "survey/database.mv.db").isFile());
		DataTable sources = app.getPrimaryTable(), receivers = app.getSecondaryTable();
		assertEquals(3, sources.getRowCount(), "sources 10, 11 and 12");
		assertEquals(5, receivers.getRowCount());
		assertEquals(11, value(sources, 1, "Station"));
		assertEquals(1100, value(sources, 1, "X"));
		assertEquals(600, value(receivers, 4, "Y"));
		assertEquals(123, value(receivers, 0, "Elevation"));
		assertEquals(1, app.getPrimaryIds().indexOf(11));

		int column = sources.addColumn("Static", ColumnType.Float);
		sources.setDouble(2, column, 7.5);
		app.getDataStore().writeTable(sources, "Static");
		app.setProject("survey");
		assertEquals(Arrays.asList("_ROWID_", "Station", "X", "Y", "Elevation", "Static"), app.getPrimaryTable().getColumnNames());
		assertEquals(7.5, value(app.getPrimaryTable(), 2, "Static"));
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
		String[] values = { "-7", "123456", "1.5", "0.1", "a b", "true" };
		for (int i = 0; i < values.length; i++)
			table.setText(row, i, values[i]);
		DataStore store = app.getDataStore();
		store.insertTable(table);
		store.writeRow(table, 0);
		DataTable read = reopened("Kinds");
		for (int i = 0; i < types.length; i++)
		{
			assertEquals(types[i], read.getColumnKind(i));
			assertEquals(values[i], read.getText(0, i));
		}
		assertEquals(Arrays.asList("Kinds", "Receivers", "Sources", "Wells"), store.listTables().stream().sorted().toList());
	}
}
