import java.io.File;

/** The open project and what the program does with it. */
public class AppContext3
{
	/** debug flags and counters read by a few guards; nothing sets them */
	public static int statusFlag;
	public static int counter;

	/**
	 * Built when the class loads; every static accessor returns this object.
	 */
	private static final AppContext3 instance = new AppContext3();

	protected String projectName;
	protected Config4 config = new Config4();

	public static AppContext3 getInstance() { return instance; }

	public static AppContext3 instance() { return instance; }

	/** makes the named project, a folder of the work directory, the open one, and reads its lines */
	public void setProject(String name)
	{
		// The name comes first because getProjectPath reads it. The folder is made before the
		// lines are read, and the lines are read before openStore, which builds missing station
		// tables from them.
		projectName = name;
		new File(getProjectPath()).mkdirs();
		lines = TraceLine.loadAll(getProjectPath());
		openStore();
	}

	public String getProjectName() { return projectName; }

	public String getProjectPath()
	{
		// Worked out on every call from the current work directory, so saving a new work directory
		// moves the open project's path too.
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
		// Dark when the average channel is below half of 255, that is when the sum of the three is
		// below 384. E.g. 60, 63 and 65 sum to 188, which is dark. Without a Panel.background
		// colour the answer is false.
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
			// Cleared first, so a failure below leaves no tables of an earlier project behind.
			primaryTable = secondaryTable = null;
			dataStore = DataTypeMapper.createDefaultHandler(false, new File(getProjectPath(), DATABASE_NAME).getAbsolutePath());
			// With no store the tables stay null and isReady is false, though isActive is true
			// because the name is set.
			if (dataStore == null)
				return;
			// Made only where missing, so stored tables keep their edits when a project opens
			// again.
			if (!dataStore.tableExists(PRIMARY))
				makeStationTable(PRIMARY, FieldSchema.SOURCE);
			if (!dataStore.tableExists(SECONDARY))
				makeStationTable(SECONDARY, FieldSchema.RECEIVER);
			// Read after making, so new tables come back with their _ROWID_ too.
			primaryTable = readTable(PRIMARY);
			secondaryTable = readTable(SECONDARY);
		}
		catch (Exception e)
		{
			// Errors are logged and not thrown; the project stays open by name.
			ErrorLog.log(e);
		}
	}

	/** a row for each distinct station of the lines' headers (the header field of that name), at its X, Y and elevation */
	protected void makeStationTable(String name, String field) throws Exception
	{
		ColumnTable table = new ColumnTable();
		table.setName(name);
		// Station is an Int column, and X, Y and Elevation are Double. The header fields are
		// looked up as the field name plus " X", " Y" and " elevation".
		int[] columns = { table.addColumn(STATION, ColumnType.Int), table.addColumn(X, ColumnType.Double),
			table.addColumn(Y, ColumnType.Double), table.addColumn(ELEVATION, ColumnType.Double) };
		IdSet stations = new IdSet();
		for (TraceLine line : lines)
		{
			DataTable headers = line.headers;
			int[] fields = { headers.getColumnIndex(field), headers.getColumnIndex(field + " X"),
				headers.getColumnIndex(field + " Y"), headers.getColumnIndex(field + " elevation") };
			// A line without the station field adds nothing.
			for (int row = 0; fields[0] >= 0 && row < headers.getRowCount(); row++)
			{
				int station = headers.getInt(row, fields[0]);
				// Each station gets one row, from its first trace in line order. Stations 101,
				// 102, 101 give two rows, with 101's place taken from its first trace.
				if (stations.contains(station))
					continue;
				// stations maps each station to its row in the new table. A coordinate field the
				// headers lack is written as 0.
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
		// _ROWID_ comes first, before every stored column. The table name goes into the query text
		// as it is; the callers here pass PRIMARY or SECONDARY.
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

	/** the row of each station of the sources */
	public IdSet getPrimaryIds() throws Exception { return stationRows(primaryTable); }

	/** the row of each station of the receivers */
	public IdSet getSecondaryIds() throws Exception { return stationRows(secondaryTable); }

	protected static IdSet stationRows(DataTable table) throws Exception
	{
		IdSet ids = new IdSet();
		// The table must not be null, so this needs an open store.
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
		// Pairs are written in the order they were added; a column listed twice is written twice.
		for (Object[] update : columnUpdates)
			dataStore.writeTable((DataTable) update[0], (String) update[1]);
		// Reached only when every write succeeded. After a failed write the list keeps all its
		// pairs, the written ones too, and the next call writes them again.
		columnUpdates.clear();
		// Posted even when nothing was listed.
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
		/**
		 * No check for duplicates.
		 */
		public void add(DataTable table, String column) { add(new Object[] { table, column }); }

		/** a job changed the column: it is saved at once and the listeners told */
		public void columnChanged(DataTable table, String column) throws Exception
		{
			// Saves every listed pair, including those that add, columnAdded or update listed
			// earlier.
			add(table, column);
			AppContext3.getInstance().broadcastChanges();
		}

		public void record(DataTable table, String column) throws Exception { columnChanged(table, column); }

		/**
		 * columnAdded and update only list the column; it is saved at the next broadcastChanges.
		 */
		public void columnAdded(DataTable table, String column) { add(table, column); }

		public void update(DataTable table, String column) { add(table, column); }
	}
	/** debug flag read by FlagLabel and FlexVendorInfo; nothing sets it */
	public static int modeFlag;

	protected final ItemRepository repository = new ItemRepository();

	/** the named versions of the open project */
	public ItemRepository getRepository() { return repository; }

	// What the jobs use of the open project: its current line, its saved jobs, grids, point sets and model, its folders

	public static final String JOBS_FOLDER = "jobs";
	public static final String GRIDS_FOLDER = "grids";
	public static final String POINTS_FOLDER = "points";
	/** the columns of a grid's nodes: their place, the value of a flat grid, and the row, column and level of a grid in levels */
	public static final String GRID_X = "X", GRID_Y = "Y", GRID_VALUE = "Value", GRID_ROW = "Row", GRID_COLUMN = "Column", GRID_LEVEL = "Level";
	/** GridFileLoader's location table (a row each row and column of the active grid) and the fields of a location's nodes */
	public static final String LOCATION_ID = "Id", NODE = "Node", NODE_INDEX = "Index";

	/** debug counter read by FileHeader; nothing sets it */
	public static int sessionCount;

	protected final ConfigSource options = new ConfigSource();
	protected EikonalModel model;
	protected int updates = 0;
	protected final DataTable detailTable = new ColumnTable(), summaryTable = new ColumnTable();
	protected final IdSet detailIndex = new IdSet(), summaryIndex = new IdSet();

	/** the changes of the station tables' columns that jobs make (getColumnUpdates) */
	public ColumnUpdates getTableEvents() { return columnUpdates; }

	/** the project's saved jobs, NAME.xml in its jobs folder */
	public TaskStore getJobs() { return new TaskStore(FileUtil.combine(getProjectPath(), JOBS_FOLDER)); }

	/** the current line (the project's first), or null when it has none */
	public TraceLine getDataSource() { return lines.isEmpty() ? null : lines.get(0); }

	public TraceLine getActiveFile() { return getDataSource(); }

	public TraceLine getDocument() { return getDataSource(); }

	/** the current line's headers as fields by group and name; MoveoutTrend's positions are theirs */
	public Table getTable() throws Exception
	{
		DataTable2 headers = getDataSource().getTable();
		PlayMode.use(headers);
		return new Table(headers);
	}

	/** the folder where the jobs write their files: the open project's */
	public String getWorkDirectory() { return getProjectPath(); }

	public String getBaseDirectory() { return AppContext.getWorkDirectory(); }

	/** the folder of the open project's data */
	public String getDataFolder() { return getProjectPath(); }

	/** where the jobs' output files start: the project's folder */
	public String getOutputPrefix() { return getProjectPath() + File.separator; }

	public WorkspaceManager getWorkspace() { return WorkspaceManager.getInstance(); }

	/** the settings of the moveout curve (CurveFitter's) */
	public ConfigSource getOptions() { return options; }

	/** the program has no fast mode: MoveoutTrend's cells are the fine ones */
	public boolean isFastMode() { return false; }

	/** a change of the data begins; at the end of the last, the main window is drawn again */
	public synchronized void beginUpdate() { updates++; }

	public synchronized void endUpdate()
	{
		// Repaints when the count reaches 0. An endUpdate without its beginUpdate takes the count
		// below 0, and each later endUpdate then repaints.
		if (--updates <= 0 && AppContext.getInstance().getMainFrame() != null)
			AppContext.getInstance().getMainFrame().repaint();
	}

	/** the project's velocity model (EikonalModel stands in for the solver) */
	public EikonalModel getModel()
	{
		// Made once, at the first call, and kept.
		if (model == null)
			model = new EikonalModel(3, 4, 201, 0.0, 10.0, 1500.0, 0.5);
		return model;
	}

	/** the tables of a folder of the project, by name; the active one is the first by name */
	protected NamedList<DataTable2> readTables(String folder) throws Exception
	{
		NamedList<DataTable2> tables = new NamedList<DataTable2>();
		// Only files ending in ColumnTable.SUFFIX are read. list gives null when the folder is
		// missing or cannot be read, and the result is then empty.
		String[] files = new File(getProjectPath(), folder).list((dir, file) -> file.endsWith(ColumnTable.SUFFIX));
		if (files != null)
		{
			// Sorted by file name as strings, so the first, the active one, is the same on every
			// call; "grid10" sorts before "grid2".
			java.util.Arrays.sort(files);
			for (String file : files)
			{
				DataTable2 table = new DataTable2();
				// Every call reads all the files from disk again.
				table.setPath(FileUtil.combine(FileUtil.combine(getProjectPath(), folder), file));
				table.readFile(table.path);
				// Named by the file name without its suffix.
				tables.add(file.substring(0, file.length() - ColumnTable.SUFFIX.length()), table);
			}
		}
		return tables;
	}

	/** the project's grids: its grids folder's tables, a node a row (X, Y, and Value or Row, Column, Level and values) */
	public NamedList<DataTable2> getGrids() throws Exception { return readTables(GRIDS_FOLDER); }

	/** the project's point sets: its points folder's tables (X, Y, Depth, Value) */
	public NamedList<Project2> getProjects() throws Exception
	{
		NamedList<Project2> sets = new NamedList<Project2>();
		NamedList<DataTable2> tables = readTables(POINTS_FOLDER);
		for (String name : tables.getNames())
			sets.add(name, new Project2(tables.find(name)));
		return sets;
	}

	/** the first flat grid (one with a Value) in cells of 100 by 100, or null when the project has none */
	public Flags getFlags() throws Exception
	{
		// The first grid by file name that has a Value column; grids in levels are passed over.
		NamedList<DataTable2> grids = getGrids();
		for (String name : grids.getNames())
			if (grids.find(name).hasColumn(GRID_VALUE))
				return LayerFactory.loadGrid(100, 100, name, false);
		return null;
	}

	/** the locations of the active grid: a row for each row and column of its nodes, with the location's id */
	public DataTable getIndexTable() throws Exception
	{
		DataTable2 grid = getGrids().getActive();
		ColumnTable index = new ColumnTable();
		int[] columns = { index.addColumn(GRID_ROW, ColumnType.Int), index.addColumn(GRID_COLUMN, ColumnType.Int), index.addColumn(LOCATION_ID, ColumnType.Int) };
		// One location for each distinct pair of row and column, in node order. Nodes at (0,0)
		// level 0, (0,0) level 1 and (0,1) level 0 give locations 0 and 1.
		IndexedList<Integer> ids = new IndexedList<Integer>();
		for (int node = 0; node < grid.getRowCount(); node++)
		{
			int row = grid.getInt(node, grid.getColumnIndex(GRID_ROW)), column = grid.getInt(node, grid.getColumnIndex(GRID_COLUMN));
			if (ids.contains(row, column))
				continue;
			int location = index.addRow();
			ids.put(location, row, column);
			index.setInt(location, columns[0], row);
			index.setInt(location, columns[1], column);
			// A location's id equals its row in the index table.
			index.setInt(location, columns[2], location);
		}
		return index;
	}

	/** the nodes of the active grid at a location of the index table: their level and their row in the grid (the flag is the caller's) */
	public void loadDataSet(DataSet2 set, int id, boolean flag) throws Exception
	{
		DataTable2 grid = getGrids().getActive();
		// id is a row of the index table, whose columns 0 and 1 hold the row and column. Both
		// calls read the grids from disk again.
		DataTable index = getIndexTable();
		int level = set.getSchema().addColumn(NODE, GRID_LEVEL, ColumnType.Int), node = set.getSchema().addColumn(NODE, NODE_INDEX, ColumnType.Int);
		for (int row = 0; row < grid.getRowCount(); row++)
			if (grid.getInt(row, grid.getColumnIndex(GRID_ROW)) == index.getInt(id, 0) && grid.getInt(row, grid.getColumnIndex(GRID_COLUMN)) == index.getInt(id, 1))
			{
				// One record for each node at the location; its level and its row in the grid are
				// kept as doubles.
				Record record = set.newRecord();
				record.setDouble(level, grid.getInt(row, grid.getColumnIndex(GRID_LEVEL)));
				record.setDouble(node, row);
			}
	}

	/** count records of the current line from offset: the header values under the set's fields of their names (added where missing), and the samples (the flag is the caller's) */
	public void loadData(DataSet2 set, int offset, int count, boolean flag) throws Exception
	{
		DataTable2 headers = getDataSource().getTable();
		int[] fields = set.getSchema().fieldsOf(headers);
		// Same range as AppContext.load: rows from offset up to the table's end, and none when
		// offset is past it.
		for (int row = offset; row < Math.min(offset + count, headers.getRowCount()); row++)
			readRecord(row, fields, set.newRecord());
	}

	/** the header values of the current line's trace into the record's fields, and its samples into the record's signal */
	public void readRecord(int trace, int[] fields, Record record) throws Exception
	{
		readRecord(getDataSource(), trace, fields, record);
	}

	/** the header values of the line's trace into the record's fields, and its samples into the record's signal */
	public void readRecord(TraceLine line, int trace, int[] fields, Record record) throws Exception
	{
		// Header column c goes into fields[c]; fields must not list more fields than the headers
		// have columns.
		for (int c = 0; c < fields.length; c++)
			record.setDouble(fields[c], line.headers.getDouble(trace, c));
		float[] samples = line.readTrace(trace);
		// The peak is the largest absolute sample. A NaN sample makes the peak NaN.
		float peak = 0;
		for (float sample : samples)
			peak = Math.max(peak, Math.abs(sample));
		SignalBuffer signal = record.getSignal();
		signal.setSamples(samples, samples.length);
		// E.g. an interval of 2000 gives a step of 2.0.
		signal.setStep(line.sampleInterval / 1000f);
		// The scale maps the peak to Short.MAX_VALUE, so a peak of 65534 gives 2.0. An all-zero or
		// NaN peak gives 1, never 0.
		signal.setScale(peak > 0 ? peak / Short.MAX_VALUE : 1);
	}

	/** BatchProcessor's results: every record's values, a row each, and the count, minimum and maximum of each field that has values */
	public DataTable getDetailTable() { return detailTable; }

	public IdSet getDetailIndex() { return detailIndex; }

	public DataTable getSummaryTable() { return summaryTable; }

	public IdSet getSummaryIndex() { return summaryIndex; }

	/** takes a chunk of BatchProcessor's records into the results; a fresh one starts them again (more: chunks follow) */
	public void process(DataSet2 set, boolean fresh, boolean more) throws Exception
	{
		// The summary columns are made once, at the first call, in this order. The code below
		// writes Count at 1, Minimum at 2 and Maximum at 3.
		if (summaryTable.getColumnCount() == 0)
			for (String column : new String[] { "Field", "Count", "Minimum", "Maximum" })
				summaryTable.addColumn(column, column.equals("Field") ? ColumnType.Text : ColumnType.Double);
		// A fresh start clears rows and indexes but keeps the columns, so detail columns from
		// earlier runs stay.
		if (fresh)
		{
			detailTable.clearRows();
			summaryTable.clearRows();
			detailIndex.clear();
			summaryIndex.clear();
		}
		FieldSchema schema = set.getSchema();
		// A field name not seen before adds a Double column; rows added before it hold no value
		// set there.
		for (int f = 0; f < schema.size(); f++)
			if (!detailTable.hasColumn(schema.get(f).name))
				detailTable.addColumn(schema.get(f).name, ColumnType.Double);
		for (int r = 0; r < set.getCount(); r++)
		{
			Record record = set.getRecord(r);
			int row = detailTable.addRow();
			// Each detail row maps to itself.
			detailIndex.put(row, row);
			for (int f = 0; f < schema.size(); f++)
			{
				double value = record.getDouble(f);
				detailTable.setDouble(row, detailTable.getColumnIndex(schema.get(f).name), value);
				// NaN values go into the detail row but are left out of the count, minimum and
				// maximum. A field with only NaN values gets no summary row.
				if (Double.isNaN(value))
					continue;
				// Summary rows are keyed by the field's place in the schema, not its name, so
				// chunks between fresh starts need the same field order.
				if (!summaryIndex.contains(f))
				{
					summaryIndex.put(f, summaryTable.addRow());
					summaryTable.setText(summaryIndex.indexOf(f), 0, schema.get(f).name);
					// The first value seeds both the minimum and the maximum.
					summaryTable.setDouble(summaryIndex.indexOf(f), 2, value);
					summaryTable.setDouble(summaryIndex.indexOf(f), 3, value);
				}
				int summary = summaryIndex.indexOf(f);
				// Count goes up by one for each value that is not NaN.
				summaryTable.setDouble(summary, 1, summaryTable.getDouble(summary, 1) + 1);
				summaryTable.setDouble(summary, 2, Math.min(summaryTable.getDouble(summary, 2), value));
				summaryTable.setDouble(summary, 3, Math.max(summaryTable.getDouble(summary, 3), value));
			}
		}
	}

	/** adds the column (Double) to both station tables where it is missing, with the value in every row */
	public void setDefault(String column, double value) throws Exception
	{
		// Both tables must be open. This changes the tables in memory only: nothing is listed in
		// the column updates or written to the store.
		for (DataTable table : new DataTable[] { primaryTable, secondaryTable })
			if (!table.hasColumn(column))
			{
				int index = table.addColumn(column, ValueType.Double);
				for (int row = 0; row < table.getRowCount(); row++)
					table.setDouble(row, index, value);
			}
	}

	protected final ConfigSource values = new ConfigSource();

	/** the project's value of the name */
	public void setValue(String name, double value) { values.setDouble(name, value); }

	// What the gridding, estimation and series use of the open project: its settings of the estimates, a grid
	// over its stations, the store that series run over, its interpolated layers; the names that their files call

	protected Distribution distribution = Distribution.Linear;
	protected ModeKind mode = ModeKind.Lower;
	protected double modeValue = 5000.0;
	/** the share of a capacity that holds no data, in percent; nothing sets it */
	protected double noDataPercent = 0.0;
	protected InterpolatedLayer linkedLayer;

	public Distribution getDistribution() { return distribution; }

	public void setDistribution(Distribution distribution) { this.distribution = distribution; }

	public ModeKind getMode() { return mode; }

	public void setMode(ModeKind mode) { this.mode = mode; }

	/** the value that goes with the mode (100 to 12000) */
	public double getModeValue() { return modeValue; }

	public void setModeValue(double value) { modeValue = value; }

	public double getNoDataPercent() { return noDataPercent; }

	/** the project keeps metres */
	public boolean isImperialUnits() { return false; }

	/** a grid of empty cells over the stations of the sources and receivers, 100 cells along its longer side */
	public Flags createGrid() throws Exception
	{
		Axis x = new Axis(), y = new Axis();
		for (DataTable table : new DataTable[] { primaryTable, secondaryTable })
			for (int row = 0; table != null && row < table.getRowCount(); row++)
			{
				x.include(table.getDouble(row, table.getColumnIndex(X)));
				y.include(table.getDouble(row, table.getColumnIndex(Y)));
			}
		// Without any station, the result is a grid of one cell of size 1 at the origin.
		if (x.isEmpty() || y.isEmpty())
			return new Flags(0, 0, 1, 1, 1, 1);
		// The longer side's span divided by 99 gives 100 cells along that side, but a cell is
		// never below 1. E.g. if X spans 9900 and Y 4950, the cell is 100 and the grid is 100 by
		// 50 cells; a span under 99 gives a cell of 1.
		double cell = Math.max(Math.max(x.getMax() - x.getMin(), y.getMax() - y.getMin()) / 99, 1);
		return new Flags(x.getMin(), y.getMin(), cell, cell, 1 + (int) ((x.getMax() - x.getMin()) / cell), 1 + (int) ((y.getMax() - y.getMin()) / cell));
	}

	/** the open project, whose store the series run over (ProgressDialog) */
	public static AppContext3 getSession() { return instance; }

	/** the records that a series runs over: the current line's trace headers, or null without a line */
	public DataTable2 getStore() { return getDataSource() == null ? null : getDataSource().getTable(); }

	/** the second interpolated layer, whose values go beside this one's */
	public InterpolatedLayer getLinkedLayer()
	{
		// Made once, at the first call.
		if (linkedLayer == null)
			linkedLayer = new InterpolatedLayer();
		return linkedLayer;
	}

	public TraceLine primary() { return getDataSource(); }

	public DataTable primaryTable() { return primaryTable; }

	public DataTable secondaryTable() { return secondaryTable; }

	public IdSet primaryIndex() throws Exception { return getPrimaryIds(); }

	public IdSet secondaryIndex() throws Exception { return getSecondaryIds(); }

	/** the views draw the data set again (the flags are the caller's) */
	public void refresh(DataSet2 set, boolean first, boolean second) { refreshViews(); }

	/** where a series lists the columns it adds, that updateViews saves */
	public ColumnUpdates getTableListener() { return columnUpdates; }

	public void updateViews() throws Exception { broadcastChanges(); }

	public void redraw() throws Exception { broadcastChanges(); }

	// What the model screens use: the station tables under their names, the project's polygon, log, models and runner

	public static final String PICKS_FOLDER = "picks", LAYERED_FOLDER = "layered", EIKONAL_FOLDER = "eikonal", FWI_FOLDER = "fwi";
	public static final String POLYGON_FILE = "polygon.txt";

	protected PolygonShape projectPolygon;
	protected final ProjectLog log = new ProjectLog();
	protected EikonalModel eikonalModel;
	protected final java.util.ArrayList<Object> models = new java.util.ArrayList<Object>();
	/** the replacement velocity above a layer's cap, m/s */
	protected double referenceValue = 2000.0;

	public DataTable getAttributeTable() { return primaryTable; }

	public DataTable getLocationTable() { return secondaryTable; }

	/** the project's polygon (its polygon file), which the map's editor draws */
	public PolygonShape getProjectPolygon() throws Exception
	{
		// Made from the folder of the project open at the first call, and kept from then on.
		if (projectPolygon == null)
			projectPolygon = new PolygonShape(FileUtil.combine(getProjectPath(), POLYGON_FILE));
		return projectPolygon;
	}

	public PolygonShape getPolygonEditor() throws Exception { return getProjectPolygon(); }

	public void markPolygonModified() throws Exception { getProjectPolygon().modified = true; }

	/** saves the changed station columns */
	public void save() throws Exception { broadcastChanges(); }

	/** the project's log */
	public ProjectLog getConsole() { return log; }

	/** the store, whose tables are the project's settings */
	public DataStore getProjectSettings() { return dataStore; }

	public double getReferenceValue() { return referenceValue; }

	public boolean isExtendedMode() { return isExtendedRange(); }

	/** the views of the project's data: this context, which refresh reads again */
	public AppContext3 getDisplay() { return this; }

	/** reads the station tables from the store again, and draws the views again */
	public void refresh() throws Exception
	{
		// The tables are replaced by the stored ones, so values in memory that are not yet saved
		// are not in the new tables.
		primaryTable = readTable(PRIMARY);
		secondaryTable = readTable(SECONDARY);
		refreshViews();
	}

	/** adds the column to both station tables (in the store too) where it is missing, at the value */
	public void registerColumn(String column, double value) throws Exception
	{
		for (String table : new String[] { PRIMARY, SECONDARY })
			if (!dataStore.hasColumn(table, column))
			{
				dataStore.addColumn(table, column, ColumnType.Double);
				// The value is written into the statement as Java prints a double, e.g. 2.5 as
				// 2.5.
				dataStore.execute("UPDATE " + table + " SET " + column + " = " + value);
			}
		// Reads both tables again, also when no column was added.
		refresh();
	}

	/** sets the column of both station tables to the value, in the store too */
	public void resetColumn(String column, double value) throws Exception
	{
		for (DataTable table : new DataTable[] { primaryTable, secondaryTable })
		{
			// The column must exist in both tables. It is saved at once, not listed for
			// broadcastChanges.
			table.fillColumn(table.getColumnIndex(column), value);
			dataStore.saveColumn(table, column);
		}
	}

	/**
	 * Ends with the separator, so a file name can be appended directly.
	 */
	protected String folder(String name) { return FileUtil.combine(getProjectPath(), name) + File.separator; }

	/** the folder of the pick tables, a folder each */
	public String getPicksFolder() { return folder(PICKS_FOLDER); }

	public java.util.ArrayList<String> getPickTableNames()
	{
		java.util.ArrayList<String> names = new java.util.ArrayList<String>();
		String[] files = new File(getPicksFolder()).list();
		if (files != null)
		{
			// Only sub-folders count, sorted by name; a missing folder gives an empty list.
			java.util.Arrays.sort(files);
			for (String file : files)
				if (new File(getPicksFolder(), file).isDirectory())
					names.add(file);
		}
		return names;
	}

	public String getLayeredModelFolder() { return folder(LAYERED_FOLDER); }

	public String getEikonalModelFolder() { return folder(EIKONAL_FOLDER); }

	public String getFwiModelFolder() { return folder(FWI_FOLDER); }

	/** the project's models (LayeredParams, EikonalModel, BinnedData); the last Eikonal model and binned data are the ones the Tools show */
	public void addModel(Object model)
	{
		models.add(model);
		// Both checks run, so the last Eikonal model and the last binned data added are the
		// current ones.
		if (model instanceof EikonalModel)
			eikonalModel = (EikonalModel) model;
		if (model instanceof BinnedData)
			binnedData = (BinnedData) model;
	}

	public java.util.ArrayList<Object> getModels() { return models; }

	/** the Eikonal model that TomoEikonal3DWidget shows, or null */
	public EikonalModel getEikonalModel() { return eikonalModel; }

	/** the project's display options, as SpectrumPanel asks for them */
	public ConfigSource getStyle() { return options; }

	// What the development menu, the file relinking and TrackStats use of the open project

	/** the flag that the development menu's toggle flips */
	public boolean toggled;
	protected boolean modified;
	protected final Settings settings = new Settings();

	/** whether a project is open with its database */
	public boolean isReady() { return isActive() && dataStore != null; }

	/** the folder where the development menu writes its query results: the project's folder */
	public String getOutputPath() { return getOutputPrefix(); }

	/** the folder of the project's lines and of its table of source files */
	public String getDataLocation() { return getProjectPath(); }

	/** whether the project has changes to save */
	public void setModified(boolean modified) { this.modified = modified; }

	public Settings getSettings() { return settings; }

	// The query screens' members (ResultsBrowserPanel, ResultDescriptor, RegionSelection)

	/** the header field that tells a line's gathers apart: the search lists one result for each of its values */
	public static final String GATHER_KEY = "FFID";

	/** the current data set: the current line */
	public TraceLine getCurrentDataSet() { return getDataSource(); }

	/** the region that the map's display settings hold: the project's polygon, in force once it has three points */
	public PolygonShape getDisplaySettings() throws Exception { return getProjectPolygon(); }

	public PolygonShape getRegionSettings() throws Exception { return getProjectPolygon(); }

	/** the gather of the named line whose FFID is key: its traces' records in place of the set's (the flag is the caller's) */
	public void load(DataSet2 set, String line, int key, boolean flag) throws Exception
	{
		// The named line must exist: getLine gives null for an unknown name.
		TraceLine source = getLine(line);
		set.begin(false);
		int[] fields = set.getSchema().fieldsOf(source.headers);
		int column = source.headers.getColumnIndex(GATHER_KEY);
		// Every trace's header is checked, but samples are read only for traces of the gather.
		for (int trace = 0; trace < source.getTraceCount(); trace++)
			if (source.headers.getInt(trace, column) == key)
				readRecord(source, trace, fields, set.newRecord());
		set.setPopulated(true);
	}

	protected SimulationRunner runner;

	/** the project's runner of its layered model (model.lay in its folder) */
	public SimulationRunner getRunner() throws Exception
	{
		// Made again when the project path changes, compared with what the runner's getProjectName
		// returns.
		if (runner == null || !getProjectPath().equals(runner.getProjectName()))
			runner = new SimulationRunner(getProjectPath(), this);
		return runner;
	}

	// What the cross-sections (CrossSection, HvaComputeTask, ComparePane) use: a gather taken into the results (process), the job list, the line's sample count

	/** debug counters read by CrossSection and DataSetFile; nothing sets them */
	public static int stopCount, traceCount;

	public void update(DataSet2 set, boolean fresh, boolean more) throws Exception { process(set, fresh, more); }

	/** the results of the set are whole: the views are drawn again */
	public void finish(DataSet2 set) { refreshViews(); }

	/** adds the job to the project's job list and runs the list in its progress window */
	public void submit(PersistentItem job)
	{
		config.addLine(job);
		// The job is listed before the run starts.
		TaskController.getInstance().submit(new TaskCommand(TaskCommand.RUN, null));
		TaskController.getInstance().execute();
	}

	/** logs a call that is not made on the event thread */
	public static void checkThread()
	{
		// Only logs; the call goes on.
		if (!javax.swing.SwingUtilities.isEventDispatchThread())
			ErrorLog.log(new Exception("Not on the event thread"));
	}

	/** the sample count of the current line's traces, 0 without a line */
	public int getSampleCount() { return getDataSource() == null ? 0 : getDataSource().sampleCount; }
}
