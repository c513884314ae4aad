import java.util.HashMap;

/**
 * Sums up the stations that a scan reads: the table (named after the station field of
 * the data set, e.g. Source, with NAME X and NAME Y beside it) gets one row a station:
 * its number, X and Y (of its first trace) and its count of traces. A trace that puts
 * its station elsewhere is a conflict: the model table lists them, getTotal counts them.
 */
public class Totals
{
	/**
	 * The first column's name in both tables; it is not the station field the scan reads from.
	 */
	public static final String STATION = "Station";
	/** how far (in coordinate units) a trace may put its station from the first one */
	public static final double TOLERANCE = 1.0;

	protected final DataTable table;
	protected final ColumnTable conflicts = new ColumnTable();
	/**
	 * Maps a station's value to its row in table, so each station gets one row however often it
	 * recurs.
	 */
	protected final HashMap<Double, Integer> rows = new HashMap<Double, Integer>();
	protected long total = 0;

	public Totals(DataTable table) throws Exception
	{
		this.table = table;
		// Both tables get the same first three columns, so indices 0 to 2 mean station, X and Y in
		// either.
		for (DataTable t : new DataTable[] { table, conflicts })
		{
			t.addColumn(STATION, ValueType.Int);
			t.addColumn(Layer.X_COLUMN, ValueType.Double);
			t.addColumn(Layer.Y_COLUMN, ValueType.Double);
		}
		table.addColumn("Traces", ValueType.Int);
		conflicts.addColumn("Station X", ValueType.Double);
		conflicts.addColumn("Station Y", ValueType.Double);
	}

	public void accumulate(DataSet2 set) throws Exception
	{
		String name = table.getName();
		// Columns are found by the table's name, plus " X" and " Y"; a set lacking any of the
		// three is skipped whole.
		int key = set.getSchema().indexOf(name), x = set.getSchema().indexOf(name + " X"), y = set.getSchema().indexOf(name + " Y");
		if (key < 0 || x < 0 || y < 0)
			return;
		for (int i = 0; i < set.getCount(); i++)
		{
			double[] values = set.getRecord(i).values;
			Integer row = rows.get(values[key]);
			if (row == null)
			{
				row = table.addRow();
				rows.put(values[key], row);
				table.setDouble(row, 0, values[key]);
				table.setDouble(row, 1, values[x]);
				table.setDouble(row, 2, values[y]);
				// The count starts at 0 and the next step adds this trace, so a new station shows
				// 1.
				table.setInt(row, 3, 0);
			}
			table.setInt(row, 3, table.getInt(row, 3) + 1);
			// A station's first trace never conflicts, as its X and Y were just stored. With the
			// station at X 100.0, a trace at 101.5 (1.5 off) conflicts and one at 101.0 does not.
			if (Math.abs(table.getDouble(row, 1) - values[x]) > TOLERANCE || Math.abs(table.getDouble(row, 2) - values[y]) > TOLERANCE)
			{
				int conflict = conflicts.addRow();
				conflicts.setDouble(conflict, 0, values[key]);
				conflicts.setDouble(conflict, 1, values[x]);
				conflicts.setDouble(conflict, 2, values[y]);
				conflicts.setDouble(conflict, 3, table.getDouble(row, 1));
				conflicts.setDouble(conflict, 4, table.getDouble(row, 2));
				// Counts conflicting traces, not stations: one station can add many.
				total++;
			}
		}
	}

	/** the count of conflicts */
	public long getTotal() { return total; }

	/** the conflicts: station, the trace's X and Y, and the station's X and Y */
	public DataTable getModel() { return conflicts; }
}
