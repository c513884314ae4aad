import java.io.File;

/** The open project and what the program does with it. */
public class AppContext3
{
	/** debug flags and counters read by a few guards; nothing sets them */
	public static int statusFlag;
	public static int counter;

	private static final AppContext3 instance = new AppContext3();

	protected String projectName;
	protected Config4 config = new Config4();

	public static AppContext3 getInstance() { return instance; }

	public static AppContext3 instance() { return instance; }

	/** makes the named project, a folder of the work directory, the open one, and reads its lines */
	public void setProject(String name)
	{
		projectName = name;
		new File(getProjectPath()).mkdirs();
		lines = TraceLine.loadAll(getProjectPath());
		openStore();
	}

	public String getProjectName() { return projectName; }

	public String getProjectPath()
	{
		return FileUtil.combine(AppContext.getWorkDirectory(), projectName);
	}

	public String getDisplayName()
	{
		return projectName == null ? "" : projectName;
	}

	/** the project's list of jobs */
	public Config4 getConfig() { return config; }

	protected BinnedData binnedData;

	/** the binned counts that the histogram viewer shows: null until a model makes them */
	public BinnedData getBinnedData() { return binnedData; }

	public void setBinnedData(BinnedData data) { binnedData = data; }

	protected java.util.ArrayList<TraceLine> lines = new java.util.ArrayList<TraceLine>();

	/** the lines of the open project, by name: each its header table and its samples */
	public java.util.ArrayList<TraceLine> getLines() { return lines; }

	/** the named line of the open project, or null */
	public TraceLine getLine(String name)
	{
		for (TraceLine line : lines)
			if (line.name.equals(name))
				return line;
		return null;
	}

	/** debug counter read by Group and IndexBucket; nothing sets it */
	public static int stateCounter;

	/** flags and counters of the flow's steps' guards; nothing sets them */
	public static int state, status, traceLevel, flagCount, debugCounter;

	protected final Scorer scorer = new Scorer();
	protected boolean extendedRange = false;

	/** what scores the traces for PhaseCalibrator's search */
	public Scorer getScorer() { return scorer; }

	/** whether a project is open */
	public boolean isActive() { return projectName != null; }

	/** whether PhaseCalibrator searches the wide range (6 km) rather than 2 km */
	public boolean isExtendedRange() { return extendedRange; }

	protected Cursor2 cursor = new Cursor2();
	protected CurveFitter fitter = new CurveFitter();

	/** the project's grid of cells over the world */
	public Cursor2 getCursor() { return cursor; }

	/** the project's moveout curve */
	public CurveFitter getFitter() { return fitter; }

	/** whether the look and feel draws light on dark */
	public boolean isDarkTheme()
	{
		java.awt.Color c = javax.swing.UIManager.getColor("Panel.background");
		return c != null && c.getRed() + c.getGreen() + c.getBlue() < 384;
	}

	// The project's database: "database" in its folder, with a table of the sources and one of the receivers

	public static final String DATABASE_NAME = "database";
	public static final String PRIMARY = "Sources";
	public static final String SECONDARY = "Receivers";
	public static final String STATION = "Station";
	public static final String X = "X";
	public static final String Y = "Y";
	public static final String ELEVATION = "Elevation";

	protected DataStore dataStore;
	protected DataTable primaryTable;
	protected DataTable secondaryTable;
	protected final ColumnUpdates columnUpdates = new ColumnUpdates();

	public static AppContext3 getContext() { return instance; }

	public static AppContext3 current() { return instance; }

	/** opens the project's store; where it has no station tables yet, makes them from the lines' headers; reads them with their _ROWID_ */
	protected void openStore()
	{
		try
		{
			primaryTable = secondaryTable = null;
			dataStore = DataTypeMapper.createDefaultHandler(false, new File(getProjectPath(), DATABASE_NAME).getAbsolutePath());
			if (dataStore == null)
				return;
			if (!dataStore.tableExists(PRIMARY))
				makeStationTable(PRIMARY, FieldSchema.SOURCE);
			if (!dataStore.tableExists(SECONDARY))
				makeStationTable(SECONDARY, FieldSchema.RECEIVER);
			primaryTable = readTable(PRIMARY);
			secondaryTable = readTable(SECONDARY);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	/** a row for each distinct station of the lines' headers (the header field of that name), at its X, Y and elevation */
	protected void makeStationTable(String name, String field) throws Exception
	{
		ColumnTable table = new ColumnTable();
		table.setName(name);
		int[] columns = { table.addColumn(STATION, ColumnType.Int), table.addColumn(X, ColumnType.Double),
			table.addColumn(Y, ColumnType.Double), table.addColumn(ELEVATION, ColumnType.Double) };
		IdSet stations = new IdSet();
		for (TraceLine line : lines)
		{
			DataTable headers = line.headers;
			int[] fields = { headers.getColumnIndex(field), headers.getColumnIndex(field + " X"),
				headers.getColumnIndex(field + " Y"), headers.getColumnIndex(field + " elevation") };
			for (int row = 0; fields[0] >= 0 && row < headers.getRowCount(); row++)
			{
				int station = headers.getInt(row, fields[0]);
				if (stations.contains(station))
					continue;
				stations.put(station, table.addRow());
				for (int i = 0; i < fields.length; i++)
					table.setDouble(stations.indexOf(station), columns[i], fields[i] < 0 ? 0 : headers.getDouble(row, fields[i]));
			}
		}
		dataStore.insertTable(table);
		dataStore.writeRow(table, 0);
	}

	/** the stored table with its _ROWID_, by which its columns are saved */
	protected DataTable readTable(String name) throws Exception
	{
		return dataStore.queryTable(name, "SELECT " + BaseModule.ROW_ID + ", * FROM " + name, 0);
	}

	public DataStore getDataStore() { return dataStore; }

	public DataStore getDatabase() { return dataStore; }

	public DataStore getLookup() { return dataStore; }

	public DataStore getGeometryStore() { return dataStore; }

	public DataTable getPrimaryTable() { return primaryTable; }

	public DataTable getSecondaryTable() { return secondaryTable; }

	public DataTable getFirstTable() { return primaryTable; }

	public DataTable getSecondTable() { return secondaryTable; }

	public DataTable getGeometryTable() { return primaryTable; }

	public DataTable getAlternateTable() { return secondaryTable; }

	public DataTable getPointTable() { return primaryTable; }

	public DataTable getVertexTable() { return secondaryTable; }

	public DataTable getPrimaryTops() { return primaryTable; }

	public DataTable getSecondaryTops() { return secondaryTable; }

	/** the row of each station of the sources */
	public IdSet getPrimaryIds() throws Exception { return stationRows(primaryTable); }

	/** the row of each station of the receivers */
	public IdSet getSecondaryIds() throws Exception { return stationRows(secondaryTable); }

	protected static IdSet stationRows(DataTable table) throws Exception
	{
		IdSet ids = new IdSet();
		int column = table.getColumnIndex(STATION);
		for (int row = 0; row < table.getRowCount(); row++)
			ids.put(table.getInt(row, column), row);
		return ids;
	}

	/** the station table whose columns the nearest-station mapping offers */
	public String getCurrentSource() { return PRIMARY; }

	/** the columns of the stored table (the flag is the caller's: every column is listed) */
	public java.util.ArrayList<String> getColumns(String table, boolean flag) throws Exception
	{
		return dataStore.listColumns(table);
	}

	/** the traces' headers of the project's lines */
	public DataFactory2 getDataFactory() { return new DataFactory2(lines); }

	/** the columns to save at the next broadcastChanges */
	public ColumnUpdates getColumnUpdates() { return columnUpdates; }

	/** saves the columns listed in the updates, and tells the listeners */
	public void broadcastChanges() throws Exception
	{
		for (Object[] update : columnUpdates)
			dataStore.writeTable((DataTable) update[0], (String) update[1]);
		columnUpdates.clear();
		EventBus.post(EventType.ColumnsModified, this, null);
	}

	/** draws the main window again, with what changed */
	public void refreshViews()
	{
		if (AppContext.getInstance().getMainFrame() != null)
			AppContext.getInstance().getMainFrame().repaint();
	}

	/** a list of table and column pairs */
	public static class ColumnUpdates extends java.util.ArrayList<Object[]>
	{
		public void add(DataTable table, String column) { add(new Object[] { table, column }); }
	}
	/** debug flag read by FlagLabel and FlexVendorInfo; nothing sets it */
	public static int modeFlag;

	protected final ItemRepository repository = new ItemRepository();

	/** the named versions of the open project */
	public ItemRepository getRepository() { return repository; }
}
