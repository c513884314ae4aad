/** Map layers saved in the open project's folder. */
public class LayerFactory
{
	public static final String LABEL_COLUMN = "Label";

	/**
	 * The layer of the table saved under this name in the project folder (ColumnTable's save), its points
	 * at the X and Y columns: with a Label column, labelled points; without, a line through the rows in order
	 * (an outline).
	 */
	public static Layer load(String name) throws Exception
	{
		ColumnTable table = ColumnTable.load(AppContext3.getInstance().getProjectPath(), name);
		Layer layer = new Layer();
		layer.setName(name);
		layer.setData(table);
		// The Label column decides the style. With it, the table is labelled points. Without it,
		// the table is an unmarked outline through its rows in order.
		if (table.hasColumn(LABEL_COLUMN)) {
			layer.setLabelColumn(LABEL_COLUMN);
			layer.showLabels = true;
		} else {
			layer.showLines = true;
			layer.showMarkers = false;
		}
		return layer;
	}

	/**
	 * The project's grid of that name (AppContext3.getGrids: nodes at X and Y with a Value) in cells of the
	 * size asked over the nodes' extent, each cell the mean of the values of its nodes, NaN where it has none;
	 * kept in the workspace's cache (the flag is the caller's).
	 */
	public static Grid loadGrid(double cellHeight, double cellWidth, String name, boolean flag) throws Exception
	{
		// The key holds the name, width and height. For example, "depth 10.0 5.0" is the key for
		// width 10 and height 5. Grids of one name at other cell sizes are cached apart.
		String key = name + " " + cellWidth + " " + cellHeight;
		Grid cached = WorkspaceManager.getInstance().getCache().get(key);
		if (cached != null)
			return cached;
		DataTable2 table = AppContext3.getInstance().getGrids().find(name);
		if (table == null)
			throw new Exception("The project has no grid " + name);
		int x = table.getColumnIndex(AppContext3.GRID_X), y = table.getColumnIndex(AppContext3.GRID_Y), value = table.getColumnIndex(AppContext3.GRID_VALUE);
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int row = 0; row < table.getRowCount(); row++)
		{
			minX = Math.min(minX, table.getDouble(row, x));
			maxX = Math.max(maxX, table.getDouble(row, x));
			minY = Math.min(minY, table.getDouble(row, y));
			maxY = Math.max(maxY, table.getDouble(row, y));
		}
		// The cell count is the extent over the cell size, truncated, plus one, so the maximum
		// node still gets a cell. For example, x from 0 to 95 with width 10 gives 1 + 9 = 10
		// columns.
		Grid grid = new Grid(1 + (int) ((maxX - minX) / cellWidth), 1 + (int) ((maxY - minY) / cellHeight));
		grid.setOrigin(minX, minY);
		grid.setCellSize(cellWidth, cellHeight);
		float[][] sums = new float[grid.rowCount()][grid.columnCount()];
		int[][] counts = new int[grid.rowCount()][grid.columnCount()];
		for (int row = 0; row < table.getRowCount(); row++)
		{
			int i = (int) ((table.getDouble(row, x) - minX) / cellWidth), j = (int) ((table.getDouble(row, y) - minY) / cellHeight);
			sums[i][j] += table.getFloat(row, value);
			counts[i][j]++;
		}
		for (int i = 0; i < sums.length; i++)
			for (int j = 0; j < sums[i].length; j++)
				grid.set(i, j, counts[i][j] == 0 ? Float.NaN : sums[i][j] / counts[i][j]);
		WorkspaceManager.getInstance().getCache().put(key, grid);
		return grid;
	}

	/**
	 * The text as a name that SQL and a file take: trimmed; with identifier set, each character other
	 * than a letter, a digit or _ becomes _; with upperCase set, in capitals.
	 */
	public static String sanitize(String text, boolean identifier, boolean upperCase)
	{
		String name = text.trim();
		if (identifier)
			name = name.replaceAll("[^A-Za-z0-9_]", "_");
		return upperCase ? name.toUpperCase() : name;
	}

	/**
	 * Saves the layer of a column of the station tables under the column's name, that load reads: a point
	 * labelled with the value at each station whose value is not the no-data value. (The percentage that
	 * the value dialog passes is not read: no file says what it scales.)
	 */
	public static void createLayer(String column, double noData, double percent, UsageState usage) throws Exception
	{
		AppContext3 app = AppContext3.getInstance();
		ColumnTable layer = new ColumnTable();
		layer.setName(column);
		int x = layer.addColumn(AppContext3.X, ColumnType.Double), y = layer.addColumn(AppContext3.Y, ColumnType.Double);
		int label = layer.addColumn(LABEL_COLUMN, ColumnType.Text);
		for (DataTable table : new DataTable[] { app.getPrimaryTable(), app.getSecondaryTable() })
		{
			int value = table.getColumnIndex(column);
			// A table without the column adds no points.
			for (int row = 0; value >= 0 && row < table.getRowCount(); row++)
			{
				// This is an exact comparison. Only values equal to noData are dropped.
				if (table.getDouble(row, value) == noData)
					continue;
				int point = layer.addRow();
				layer.setDouble(point, x, table.getDouble(row, table.getColumnIndex(AppContext3.X)));
				layer.setDouble(point, y, table.getDouble(row, table.getColumnIndex(AppContext3.Y)));
				layer.setText(point, label, table.getText(row, value));
			}
		}
		layer.save(app.getProjectPath());
	}

	/** loop guard read by GeometryHelper; nothing sets it */
	public static boolean flag;

	/** a layer of the table's X and Y columns: a line through its rows, with markers unless lines is set (the interval is the caller's) */
	public static Layer buildLayer(DataTable table, double interval, boolean lines) throws Exception
	{
		Layer layer = new Layer();
		layer.setName(table.getName());
		layer.setData(table);
		layer.showLines = lines;
		layer.showMarkers = !lines;
		return layer;
	}

	/** whether the project has a layer of that name (the flags are the caller's) */
	public static boolean exists(String name, boolean flag, boolean flag2)
	{
		// The layer exists when the project folder holds a file named name + SUFFIX. The flags are
		// not read.
		return new java.io.File(AppContext3.getInstance().getProjectPath(), name + ColumnTable.SUFFIX).isFile();
	}

	public static boolean isAvailable(String name, boolean flag, boolean flag2) { return exists(name, flag, flag2); }

	public static Layer loadLayer(String name) throws Exception { return load(name); }

	/** the names of the project's files with the suffix */
	public static java.util.ArrayList<String> listFor(String suffix)
	{
		java.util.ArrayList<String> names = new java.util.ArrayList<String>();
		String[] files = new java.io.File(AppContext3.getInstance().getProjectPath()).list();
		// An unreadable or missing project folder gives an empty list.
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].endsWith(suffix))
				names.add(files[i].substring(0, files[i].length() - suffix.length()));
		return names;
	}

	/** fails, naming the column, where a station of the station tables has its value outside min and max */
	public static void checkRange(String column, double min, double max) throws Exception
	{
		AppContext3 app = AppContext3.getInstance();
		for (DataTable table : new DataTable[] { app.getPrimaryTable(), app.getSecondaryTable() })
		{
			int c = table.getColumnIndex(column);
			for (int row = 0; c >= 0 && row < table.getRowCount(); row++)
				if (table.getDouble(row, c) < min || table.getDouble(row, c) > max)
					throw new Exception(column + " holds " + table.getDouble(row, c) + ", outside " + min + " to " + max);
		}
	}

	/**
	 * Puts the value in the label column of the layer's points that lie inside (or, with Outside, outside) the
	 * project's region, and saves the layer; nothing while the region is not set or the mode is NotUsed.
	 */
	public static void apply(String name, double value, RangeMode mode) throws Exception
	{
		PolygonShape region = AppContext3.getInstance().getRegionSettings();
		if (mode == RangeMode.NotUsed || !region.isEnabled())
			return;
		String folder = AppContext3.getInstance().getProjectPath();
		ColumnTable table = ColumnTable.load(folder, name);
		int x = table.getColumnIndex(AppContext3.X), y = table.getColumnIndex(AppContext3.Y);
		// The label column is added when the layer lacks it, so the save below writes a Label
		// column.
		int label = table.hasColumn(LABEL_COLUMN) ? table.getColumnIndex(LABEL_COLUMN) : table.addColumn(LABEL_COLUMN, ColumnType.Text);
		for (int row = 0; row < table.getRowCount(); row++)
			if (region.contains(table.getDouble(row, x), table.getDouble(row, y)) == (mode == RangeMode.Inside))
				table.setText(row, label, StringUtil.formatValue(value, 1, true));
		table.save(folder);
	}
}
