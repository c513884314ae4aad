/*
 * Checks the table tools against line a's three traces, after adding Excluded and Polarity columns
 * to the station tables and reloading the project. It covers the nearest-point search, the
 * position and polarity updates on a hand-made record set, and the source link ids. The
 * lookup-mode flag is global, so it is reset in finally.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The table tools on line a's traces (source 10, 11, 11; receiver 101..103; midpoints X 550, 650, 700 at Y 550; offsets 50, 100, 150). */
public class GridTableToolsTest extends GridTestSupport
{
	static double field(DataSet2 set, int record, String group, String name) { return set.getRecord(record).getDouble(set.getSchema().indexOf(group, name)); }

	@Test
	void nearestTracesPlacesPolaritiesAndSourceIds() throws Exception
	{
		DataStore store = app.getDataStore();
		for (String table : new String[] { "Sources", "Receivers" })
			store.execute("ALTER TABLE " + table + " ADD Excluded BOOLEAN DEFAULT FALSE; ALTER TABLE " + table + " ADD Polarity INT DEFAULT 1");
		// Receiver 102 is excluded and reversed, and source 11 is reversed. setProject then
		// reloads with these values.
		store.execute("UPDATE Receivers SET Excluded = TRUE, Polarity = -1 WHERE Station = 102");
		store.execute("UPDATE Sources SET Polarity = -1 WHERE Station = 11");
		app.setProject("survey");

		DataSet2 nearest = new DataSet2();
		GeometryHelper.findNearestPoints(nearest, 650, 550, 120, 1);
		// Within 120 of (650, 550), trace 2 is left out, and one record holding offset 150 comes
		// back.
		assertEquals(1, nearest.getCount(), "the shortest offset of traces 1 and 3 (trace 2's receiver is excluded)");
		assertEquals(150, field(nearest, 0, "Trace", "Offset"));
		DataSet2 near = new DataSet2();
		GeometryHelper.findNearestPoints(near, 550, 550, 60, 5);
		// A radius of 60 around (550, 550) reaches only trace 1's midpoint, and the detail table
		// holds the same single row.
		assertEquals(1, near.getCount(), "only trace 1's midpoint lies within 60");
		assertEquals(1, app.getDetailTable().getRowCount());

		DataSet2 records = new DataSet2();
		String[] fields = { "Column", "Row", "Index", "Source Station", "Receiver Station", "Source Polarity", "Receiver Polarity", "Reversed" };
		for (String field : fields)
			records.getSchema().add(field, 0, ColumnType.Int);
		// Each row gives the fields in the order of the array above.
		double[][] values = { { 2, 3, 3, 10, 101, 0, 0, 0 }, { 0, 1, 1, 11, 101, 0, 0, 0 }, { 1, 0, 0, 11, 102, 0, 0, 1 } };
		for (double[] v : values)
		{
			Record record = records.newRecord();
			for (int i = 0; i < fields.length; i++)
				record.setDouble(records.getSchema().indexOf(fields[i]), v[i]);
		}
		app.getCursor().setScale(25, 25);
		assertTrue(FlowFieldUpdater.updateVectors(records));
		// At a scale of 25, column 2 and row 3 give X 50 and Y 75.
		assertEquals(50, field(records, 0, "Trace", "X"));
		assertEquals(75, field(records, 0, "Trace", "Y"));
		// With lookup mode on, X comes from the station, 300. The flag goes back to false even if
		// the assertion fails.
		AppContext.getInstance().lookupMode = true;
		try { assertTrue(FlowFieldUpdater.updateVectors(records)); }
		finally { AppContext.getInstance().lookupMode = false; }
		assertEquals(300, field(records, 0, "Trace", "X"), "station 3 along the line, 100 apart");
		FlowFieldUpdater.applyFlowUpdate(records, true);
		assertArrayEquals(new int[] { 1, -1, -1 }, new int[] { records.getRecord(0).flag, records.getRecord(1).flag, records.getRecord(2).flag });
		// Record 2 uses source 11 (-1) and receiver 102 (-1), which multiply to 1. Its Reversed
		// field then makes it -1.
		assertEquals(-1, field(records, 2, "Trace", "Polarity"), "-1 x -1, reversed");

		DataSet2 traces = new DataSet2();
		app.loadData(traces, 0, 3, false);
		ColumnTable link = new ColumnTable();
		new PositionSync(link, false).syncOrders(traces);
		// Sources at X 1000 and 1100 give two link rows, so the traces get links 1, 2 and 2.
		assertEquals(2, link.getRowCount(), "an id for each source place");
		assertEquals(1100, link.getDouble(1, link.getColumnIndex("X")));
		assertArrayEquals(new double[] { 1, 2, 2 }, new double[] { field(traces, 0, "Trace", "Link"), field(traces, 1, "Trace", "Link"), field(traces, 2, "Trace", "Link") });
	}
}
