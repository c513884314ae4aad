import java.util.ArrayList;

/** The map layers of the project's stations: all of a station table's (Sources, Receivers), or those on one line; the lines are the profiles. */
public class ProfileStore
{
	/** the stations of the table (by name) as points */
	public static Layer createLayer(String table) throws Exception
	{
		return layerOf(table, station(table), null);
	}

	/** the stations of the table that the line's traces use (its sources or its receivers) as points */
	public static Layer createProfileLayer(String table, String profile) throws Exception
	{
		TraceLine line = AppContext3.getInstance().getLine(profile);
		// Null when no line has this name; callers must check.
		if (line == null)
			return null;
		ArrayList<Integer> stations = new ArrayList<Integer>();
		// SECONDARY tables take the traces' receiver field, others the source field; a line
		// without that field yields an empty list, so an empty layer.
		int field = line.headers.getColumnIndex(table.equals(AppContext3.SECONDARY) ? FieldSchema.RECEIVER : FieldSchema.SOURCE);
		for (int row = 0; field >= 0 && row < line.headers.getRowCount(); row++)
			stations.add(line.headers.getInt(row, field));
		return layerOf(table, station(table), stations);
	}

	protected static DataTable station(String table)
	{
		AppContext3 app = AppContext3.getInstance();
		// Any name but SECONDARY reads the primary table.
		return table.equals(AppContext3.SECONDARY) ? app.getSecondaryTable() : app.getPrimaryTable();
	}

	/** a point layer of the table's rows whose station is listed (every row when the list is null) */
	protected static Layer layerOf(String name, DataTable table, ArrayList<Integer> stations) throws Exception
	{
		ColumnTable points = new ColumnTable();
		points.setName(name);
		int x = points.addColumn(AppContext3.X, ColumnType.Double), y = points.addColumn(AppContext3.Y, ColumnType.Double);
		int sx = table.getColumnIndex(AppContext3.X), sy = table.getColumnIndex(AppContext3.Y), station = table.getColumnIndex(AppContext3.STATION);
		// contains is a linear scan, so the cost is rows times traces; stations repeated by
		// several traces add a row only once.
		for (int row = 0; row < table.getRowCount(); row++)
			if (stations == null || stations.contains(table.getInt(row, station)))
			{
				int point = points.addRow();
				points.setDouble(point, x, table.getDouble(row, sx));
				points.setDouble(point, y, table.getDouble(row, sy));
			}
		Layer layer = new Layer();
		layer.setName(name);
		layer.setData(points);
		// The colour follows the layer's name, not the table: only SECONDARY is blue.
		layer.color = name.equals(AppContext3.SECONDARY) ? java.awt.Color.blue : java.awt.Color.red;
		return layer;
	}

	/** the project's lines, the profiles */
	public static ArrayList<String> listProfiles()
	{
		ArrayList<String> names = new ArrayList<String>();
		for (TraceLine line : AppContext3.getInstance().getLines())
			names.add(line.name);
		return names;
	}
}
