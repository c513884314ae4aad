import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.prefs.Preferences;

/**
 * A delay-time layered model: a folder of the project's models folder that holds two point tables, the primary
 * (Sources.tbl) and the secondary (Receivers.tbl), ColumnTable files. A point has its X, Y, surface Elevation, Station
 * and Deleted flag, and for each layer n (from 1) its velocity Vn and, but for the last layer, the elevation En of its
 * base; results add columns of their own. The layers are EditableValues, each with a SeriesBinding per value (velocity,
 * base elevation). The active point (setActivePoint) is the one whose values the tree shows. Changes are saved to the
 * folder and told to the ProjectContentListeners. Models that were opened are kept in a recent list.
 */
public class ChartModel
{
	/** debug flags read by guards; nothing sets them */
	public static int mode, flag, flags;

	public static final String FOLDER = "models";
	public static final String X = "X", Y = "Y", ELEVATION = "Elevation", STATION = "Station", DELETED = "Deleted";
	public static final String VELOCITY_PREFIX = "V", ELEVATION_PREFIX = "E";
	protected static final String RECENT_KEY = "seismic.recentModels";
	protected static final int RECENT_COUNT = 10;

	/** the model that was opened last */
	protected static ChartModel lastOpened;

	protected String path;
	protected ColumnTable primary = new ColumnTable(), secondary = new ColumnTable();
	protected final ArrayList<EditableValue> layers = new ArrayList<EditableValue>();
	protected final Option option = new Option();
	protected final ArrayList<ProjectContentListener> listeners = new ArrayList<ProjectContentListener>();

	/** an empty model: no folder, no points, no layers */
	public ChartModel()
	{
		// An empty model's active point is a primary point.
		option.checked = true;
	}

	/** the model of the folder (a path, or the name of a folder of the project's models folder) */
	public ChartModel(String path) throws Exception
	{
		this();
		// A bare name is resolved inside the project's models folder before the check; the error
		// message quotes the path as it was given.
		this.path = resolve(path);
		if (!isValidPath(this.path))
			throw new Exception(path + " is not a delay-time model: its folder holds no " + AppContext3.PRIMARY + ColumnTable.SUFFIX + " and "
				+ AppContext3.SECONDARY + ColumnTable.SUFFIX);
		primary = ColumnTable.load(this.path, AppContext3.PRIMARY);
		secondary = ColumnTable.load(this.path, AppContext3.SECONDARY);
		for (ColumnTable table : tables())
		{
			// Both tables get Station and Deleted, because mean and columnAverage read Deleted at
			// every point.
			table.addColumn(STATION, ColumnType.Int);
			table.addColumn(DELETED, ColumnType.Bool);
		}
		// Layers count up from V1 while both tables hold the velocity column. The first Vn missing
		// from either table ends the list: V1 and V2 in both, with V3 only in the primary, gives
		// two layers.
		for (int i = 0; primary.hasColumn(getColumnName(i, ChannelKind.Velocity)) && secondary.hasColumn(getColumnName(i, ChannelKind.Velocity)); i++)
			layers.add(new EditableValue(this, i));
		// The path goes first in the recent list before this model becomes the last opened.
		remember(this.path);
		lastOpened = this;
	}

	/** the project's folder of models */
	public static String getFolder()
	{
		return FileUtil.combine(AppContext3.getInstance().getProjectPath(), FOLDER);
	}

	/** a path as it is, a name as the folder of that name in the project's models folder */
	public static String resolve(String path)
	{
		return new File(path).isAbsolute() ? path : FileUtil.combine(getFolder(), path);
	}

	/** whether the path (or name) is a model's folder */
	public static boolean isValidPath(String path)
	{
		// Null and empty are rejected here; an empty name would otherwise resolve to the models
		// folder itself.
		if (path == null || path.length() < 1)
			return false;
		String folder = resolve(path);
		return new File(folder, AppContext3.PRIMARY + ColumnTable.SUFFIX).isFile() && new File(folder, AppContext3.SECONDARY + ColumnTable.SUFFIX).isFile();
	}

	/** the names of the models of the project's models folder */
	public static ArrayList<String> getNames()
	{
		ArrayList<String> names = new ArrayList<String>();
		String[] files = new File(getFolder()).list();
		if (files != null)
		{
			// list() returns null when the folder is missing or unreadable. Otherwise the names
			// are sorted alphabetically before they are filtered.
			Arrays.sort(files);
			for (String name : files)
				if (isValidPath(name))
					names.add(name);
		}
		return names;
	}

	/** the models opened last, the latest first */
	public static ArrayList<String> listRecent()
	{
		ArrayList<String> paths = new ArrayList<String>();
		// Entries are joined by newlines. Folders that no longer hold a model, the empty entry of
		// an unset key, and repeats are all dropped.
		for (String path : Preferences.userRoot().get(RECENT_KEY, "").split("\n"))
			if (isValidPath(path) && !paths.contains(path))
				paths.add(path);
		return paths;
	}

	protected static void remember(String path)
	{
		ArrayList<String> paths = listRecent();
		// Removing before inserting at the front moves a known path up instead of duplicating it.
		// The stored list is cut to RECENT_COUNT (10) entries.
		paths.remove(path);
		paths.add(0, path);
		Preferences.userRoot().put(RECENT_KEY, String.join("\n", paths.subList(0, Math.min(RECENT_COUNT, paths.size()))));
	}

	/** the model opened last (in this run, else the latest of the recent list), or null */
	public static ChartModel getLastOpened()
	{
		try
		{
			// The constructor sets lastOpened itself, so the new object needs no assignment. If it
			// fails, the error is logged and null is returned.
			if (lastOpened == null && !listRecent().isEmpty())
				new ChartModel(listRecent().get(0));
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		return lastOpened;
	}

	public String getPath() { return path; }

	public String getName() { return path == null ? "" : new File(path).getName(); }

	@Override
	public String toString() { return getName(); }

	protected ColumnTable[] tables() { return new ColumnTable[] { primary, secondary }; }

	// The layers

	public int getChannelCount() { return layers.size(); }

	public int layerCount() { return layers.size(); }

	public int getItemCount() { return layers.size(); }

	public EditableValue getLayer(int index) { return layers.get(index); }

	public EditableValue getChildAt(int index) { return layers.get(index); }

	public EditableValue getValue(int index) { return layers.get(index); }

	/** the column of a layer's value: Vn for its velocity, En for its base's elevation (n = index + 1) */
	public String getColumnName(int index, ChannelKind kind)
	{
		// Index 0 gives V1 or E1, and index 2 gives V3 or E3.
		return (kind == ChannelKind.Velocity ? VELOCITY_PREFIX : ELEVATION_PREFIX) + (index + 1);
	}

	public String buildKey(int index, ChannelKind kind) { return getColumnName(index, kind); }

	public String columnName(int index, ChannelKind kind) { return getColumnName(index, kind); }

	public String getKey(int index, ChannelKind kind) { return getColumnName(index, kind); }

	// The point tables

	public DataTable getPrimaryTable() { return primary; }

	public DataTable getSecondaryTable() { return secondary; }

	public DataTable getTable() { return primary; }

	public DataTable getBaseTable() { return secondary; }

	public DataTable mainTable() { return primary; }

	public DataTable auxTable() { return secondary; }

	/** the number of primary points */
	public int getValueCount() { return primary.getRowCount(); }

	/** the number of secondary points */
	public int getBaseValueCount() { return secondary.getRowCount(); }

	public int getSeriesCount() { return secondary.getRowCount(); }

	/** the columns of the tables that are neither a point's place nor a layer's: the results */
	public ArrayList<String> getExtraRasters()
	{
		ArrayList<String> names = new ArrayList<String>();
		// A result is a primary column that is neither a place column nor Vn/En, and that the
		// secondary table also holds.
		for (String name : primary.getColumnNames())
			if (!Arrays.asList(X, Y, ELEVATION, STATION, DELETED, BaseModule.ROW_ID).contains(name) && !name.matches("[" + VELOCITY_PREFIX + ELEVATION_PREFIX + "][0-9]+")
				&& secondary.hasColumn(name))
				names.add(name);
		return names;
	}

	/** a map layer of the points of the table (by its name, the primary's or the secondary's), coloured by the column */
	public Layer getLayer(String table, String column) throws Exception
	{
		Layer layer = new Layer();
		layer.setName(table);
		layer.setData(table.equals(AppContext3.SECONDARY) ? secondary : primary);
		layer.setValueColumn(column);
		layer.markerShape = table.equals(AppContext3.SECONDARY) ? MarkerShape.FilledSquare : MarkerShape.FilledOval;
		layer.markerSize = 4;
		return layer;
	}

	/** the active point, whose values the tree shows: index its row, checked whether it is a primary point */
	public Option getOption() { return option; }

	public void setActivePoint(int row, boolean primaryTable)
	{
		// No event is fired when the same point is set again.
		if (option.index == row && option.checked == primaryTable)
			return;
		option.index = row;
		option.checked = primaryTable;
		fire("active point");
	}

	/** the surface elevation in short */
	public DataAxis getReferenceAxis() throws Exception { return getAxis(ELEVATION); }

	/** the column in short: its mean over each table's points that are not deleted */
	public DataAxis getAxis(String column) throws Exception
	{
		// A column missing from either table gives a zero axis flagged false.
		if (!primary.hasColumn(column) || !secondary.hasColumn(column))
			return new DataAxis(0, 0, false);
		return new DataAxis(mean(primary, column, -Double.MAX_VALUE, Double.MAX_VALUE), mean(secondary, column, -Double.MAX_VALUE, Double.MAX_VALUE), true);
	}

	protected static double mean(DataTable table, String column, double min, double max) throws Exception
	{
		double sum = 0, count = 0;
		// Deleted points are skipped, and min and max are inclusive. With no points counted, the
		// mean is 0 rather than NaN.
		int c = table.getColumnIndex(column), deleted = table.getColumnIndex(DELETED);
		for (int row = 0; row < table.getRowCount(); row++)
		{
			double value = table.getDouble(row, c);
			if (table.getBool(row, deleted) || value < min || value > max)
				continue;
			sum += value;
			count++;
		}
		return count == 0 ? 0 : sum / count;
	}

	// Columns of both tables

	/** sets the column (a new one where missing) to the value at every point */
	public void fillColumn(String column, double value) throws Exception
	{
		// addColumn's index is used, so the column exists in both tables before it is filled.
		for (ColumnTable table : tables())
			table.fillColumn(table.addColumn(column, ColumnType.Double), value);
	}

	/** keeps the column's values within min and max */
	public void limitColumn(String column, double min, double max, LimitUse use) throws Exception
	{
		for (ColumnTable table : tables())
		{
			int c = table.getColumnIndex(column);
			// Each value is clamped at every point, deleted ones included. With min 0 and max 10,
			// -3 becomes 0 and 12 becomes 10.
			for (int row = 0; row < table.getRowCount(); row++)
				table.setDouble(row, c, Math.max(min, Math.min(max, table.getDouble(row, c))));
		}
	}

	/** adds the offset to the column's values */
	public void offsetColumn(String column, double offset) throws Exception
	{
		for (ColumnTable table : tables())
		{
			int c = table.getColumnIndex(column);
			// The offset is added at every point, deleted ones included.
			for (int row = 0; row < table.getRowCount(); row++)
				table.setDouble(row, c, table.getDouble(row, c) + offset);
		}
	}

	/** the mean of the column's values within min and max over the points of both tables that are not deleted */
	public double columnAverage(String column, double min, double max) throws Exception
	{
		// Points of both tables are pooled. Primary values 1 and 3 with secondary 5 give 3, not
		// the mean of the two table means (3.5).
		double sum = 0, count = 0;
		for (ColumnTable table : tables())
		{
			int c = table.getColumnIndex(column), deleted = table.getColumnIndex(DELETED);
			for (int row = 0; row < table.getRowCount(); row++)
			{
				double value = table.getDouble(row, c);
				if (!table.getBool(row, deleted) && value >= min && value <= max)
				{
					sum += value;
					count++;
				}
			}
		}
		return count == 0 ? 0 : sum / count;
	}

	/** what takes a computed column into the model: the model itself, which saves the column's table */
	public ChartModel getProcessor() { return this; }

	public void apply(DataTable table, String column) throws Exception
	{
		// A model without a folder writes nothing. The file is chosen by table identity: any table
		// but the secondary one is written as the primary file.
		if (path != null)
			table.writeFile(FileUtil.combine(path, (table == secondary ? AppContext3.SECONDARY : AppContext3.PRIMARY) + ColumnTable.SUFFIX));
	}

	/** saves both tables into the model's folder */
	public void save() throws Exception
	{
		apply(primary, null);
		apply(secondary, null);
	}

	/**
	 * gives a column of both tables its new name (the same name just saves it), saves the model and the column's map layer in the
	 * project (LayerFactory's: a point labelled with the value at each point), and tells the listeners
	 */
	public void rename(String oldName, String newName) throws Exception
	{
		// Only tables that hold the old name are renamed.
		if (!oldName.equals(newName))
			for (ColumnTable table : tables())
				if (table.hasColumn(oldName))
					table.renameColumn(oldName, newName);
		// Saved before the layer is built, so the folder already holds the new column name.
		save();
		ColumnTable layer = new ColumnTable();
		layer.setName(newName);
		int x = layer.addColumn(X, ColumnType.Double), y = layer.addColumn(Y, ColumnType.Double), label = layer.addColumn(LayerFactory.LABEL_COLUMN, ColumnType.Text);
		for (ColumnTable table : tables())
			for (int row = 0, c = table.getColumnIndex(newName); c >= 0 && row < table.getRowCount(); row++)
			{
				int point = layer.addRow();
				layer.setDouble(point, x, table.getDouble(row, table.getColumnIndex(X)));
				layer.setDouble(point, y, table.getDouble(row, table.getColumnIndex(Y)));
				// The label has one decimal in the default locale's format, so 1234.56 becomes
				// 1234.6.
				layer.setText(point, label, String.format("%.1f", table.getDouble(row, c)));
			}
		layer.save(AppContext3.getInstance().getProjectPath());
		fire(newName);
	}

	// Listeners

	public void addListener(ProjectContentListener listener)
	{
		// A listener already present is not added again.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	protected void fire(String id)
	{
		// Iterates over a copy, so a listener may change the list while it is being told.
		for (ProjectContentListener listener : new ArrayList<ProjectContentListener>(listeners))
			listener.contentChanged(this, id);
	}

	/** releases the model: its listeners hear no more */
	public void close()
	{
		// Only the listeners are dropped; the tables are not saved here.
		listeners.clear();
	}

	/**
	 * sets the layer's value (the binding) to the value at the points that the format names: all of them (All), those inside its
	 * polygon (Region), else the active point; saves the model and tells the listeners
	 */
	public void setValue(ResultDescriptor format, EditableValue layer, SeriesBinding binding, double value) throws Exception
	{
		for (ColumnTable table : tables())
		{
			int x = table.getColumnIndex(X), y = table.getColumnIndex(Y);
			for (int row = 0; row < table.getRowCount(); row++)
			{
				// A row is chosen when the caption equals keyTypeG, or equals keyTypeE with a
				// polygon set and the point inside it, or when it is this table's active point.
				// Captions are compared ignoring case.
				boolean chosen = format.caption.equalsIgnoreCase(format.keyTypeG) || (format.caption.equalsIgnoreCase(format.keyTypeE) && format.settings != null
					&& inside(format.settings, table.getDouble(row, x), table.getDouble(row, y)))
					|| (row == option.index && option.checked == (table == primary));
				// Primary rows take the value through setValue and secondary rows through
				// setBaseValue, both by row index.
				if (chosen && table == primary)
					binding.setValue(row, value);
				else if (chosen)
					binding.setBaseValue(row, value);
			}
		}
		// Saved once, after every row has been set, and before the listeners hear of it.
		save();
		fire(binding.getKey());
	}

	protected static boolean inside(PolygonShape polygon, double x, double y)
	{
		java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
		for (int i = 0; i < polygon.xCoords.length; i++)
			if (i == 0)
				path.moveTo(polygon.xCoords[i], polygon.yCoords[i]);
			else
				path.lineTo(polygon.xCoords[i], polygon.yCoords[i]);
		path.closePath();
		// A polygon with fewer than three vertices contains no point.
		return polygon.xCoords.length > 2 && path.contains(x, y);
	}
}
