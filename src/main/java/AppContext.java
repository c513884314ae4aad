import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

/**
 * The application: its settings (work directory and menu mode, kept with
 * java.util.prefs), its main frame and the controller that opens widgets.
 */
public class AppContext
{
	/**
	 * The menu modes stored under MODE_KEY. getMode gives MODE_DEFAULT when none is saved or the
	 * saved text is not an int.
	 */
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_SIMPLE = 1;
	public static final int MODE_ADVANCED = 2;

	/** the key under which MainMenu saves the menu mode */
	public static final String MODE_KEY = "seismic.menuMode";
	public static final String WORK_DIRECTORY_KEY = "seismic.workDirectory";

	public static int processorCount = 1;
	public static boolean projectCreated = false;

	/**
	 * Built when the class loads. getInstance, get, instance and current all return this one
	 * object.
	 */
	private static final AppContext instance = new AppContext();

	public HashMap properties = new HashMap();

	protected final WidgetLauncher launcher = new WidgetLauncher();
	protected JFrame mainFrame;

	public static AppContext getInstance() { return instance; }

	public static AppContext get() { return instance; }

	public void initialize()
	{
		// Makes the folder and any missing parents; nothing happens when it exists already.
		new File(getWorkDirectory()).mkdirs();
	}

	/** the folder that holds the projects, one sub-folder each */
	public static String getWorkDirectory()
	{
		// Read anew on every call, so a path saved by setProjectPath counts from the next call on.
		// With nothing saved it is SeismicProjects under the user's home folder.
		return Preferences.userRoot().get(WORK_DIRECTORY_KEY,
			new File(System.getProperty("user.home"), "SeismicProjects").getPath());
	}

	public void setProjectPath(String path)
	{
		// This moves the work directory, not a single project. AppContext3.getProjectPath joins it
		// with the project name, so every project path follows it.
		Preferences.userRoot().put(WORK_DIRECTORY_KEY, path);
	}

	public String getProjectText()
	{
		return "Project folder: " + getWorkDirectory();
	}

	/** the names stored in the properties under a key, for a popup of choices */
	@SuppressWarnings("unchecked")
	public ArrayList<String> getOptions(String key)
	{
		Object value = properties.get(key);
		// Anything but an ArrayList under the key, including an absent key or null, gives a new
		// empty list that is not stored. A stored list is returned itself, so changes to it stay
		// in properties; its elements are not checked to be strings.
		return value instanceof ArrayList ? (ArrayList<String>) value : new ArrayList<String>();
	}

	public int getMode()
	{
		return Preferences.userRoot().getInt(MODE_KEY, MODE_DEFAULT);
	}

	public Controller2 getController() { return launcher; }

	public WidgetLauncher getWidgetLauncher() { return launcher; }

	/** the program's main window */
	public void registerFrame(JFrame frame)
	{
		mainFrame = frame;
	}

	public JFrame getMainFrame() { return mainFrame; }

	/** opens a screen by its class name */
	public void open(String className, int flags) throws Exception
	{
		// The flags are not used. The short name is what follows the last dot, e.g. "a.b.MapView"
		// gives "MapView"; without a dot lastIndexOf is -1 and the whole name is used.
		launcher.open(className, className.substring(className.lastIndexOf('.') + 1), className, true);
	}

	/** the work directory, under the name DataFileReader uses */
	public static String getBaseDirectory() { return getWorkDirectory(); }

	/** the program's settings: its java.util.prefs node */
	public java.util.prefs.Preferences getSettings() { return Preferences.userRoot(); }

	// The open project's database, its station tables and the traces' headers (AppContext3's)

	/** the name that the last ChoiceListDialog chose, or null */
	public String selectedChoice;

	public DataStore getDataStore() { return AppContext3.getInstance().getDataStore(); }

	public DataFactory2 getModel() { return AppContext3.getInstance().getDataFactory(); }

	public DataTable getPrimaryTable() { return AppContext3.getInstance().getPrimaryTable(); }

	public DataTable getSecondaryTable() { return AppContext3.getInstance().getSecondaryTable(); }

	/**
	 * Needs an open project's store: stationRows reads the table's columns and has no table before
	 * openStore has read one.
	 */
	public IdSet getPrimaryIds() throws Exception { return AppContext3.getInstance().getPrimaryIds(); }

	public IdSet getSecondaryIds() throws Exception { return AppContext3.getInstance().getSecondaryIds(); }

	// What the jobs use, under their names: the open project (AppContext3's) and its current line

	/** debug counter read by ContourLayerTask; nothing sets it */
	public static int liveCount;

	public static AppContext instance() { return instance; }

	public static AppContext current() { return instance; }

	public static String getWorkDir() { return getWorkDirectory(); }

	/** the open project's folder */
	public String getRootDir() { return AppContext3.getInstance().getProjectPath(); }

	public TraceLine getDataSource() { return AppContext3.getInstance().getDataSource(); }

	public DataTable getFirstTable() { return AppContext3.getInstance().getFirstTable(); }

	public DataTable getSecondTable() { return AppContext3.getInstance().getSecondTable(); }

	/** a column of each line of the open project, its type as wide as the line's traces have samples */
	public ArrayList<ColumnEntry> columns()
	{
		ArrayList<ColumnEntry> columns = new ArrayList<ColumnEntry>();
		for (TraceLine line : AppContext3.getInstance().getLines())
			columns.add(new ColumnEntry(line.name, line.sampleCount));
		return columns;
	}

	/** count records of the current line from offset into the set: each header column a field of the group Header, and the samples (the flag is the caller's) */
	public void load(DataSet set, int offset, int count, boolean flag) throws Exception
	{
		DataTable2 headers = getDataSource().getTable();
		int[] fields = new int[headers.getColumnCount()];
		for (int c = 0; c < fields.length; c++)
			fields[c] = set.columns().addField(HEADER_GROUP, headers.getColumnName(c), headers.getColumnType(c));
		// Rows stop at the header table's end: offset 90 and count 20 over 100 rows read rows 90
		// to 99. An offset past the end, a count of 0 or less, or an offset + count that overflows
		// int adds no record.
		for (int row = offset; row < Math.min(offset + count, headers.getRowCount()); row++)
		{
			// The record's id is its place in set.records, so ids go on from records already in
			// the set.
			Record record = new Record(set.records.size(), fields.length);
			// Header column c goes into fields[c], so fields must keep the header's column order.
			AppContext3.getInstance().readRecord(row, fields, record);
			set.records.add(record);
		}
		// Set even when no row was read.
		set.setLoaded(true);
	}

	public static final String HEADER_GROUP = "Header";

	protected final TraceAnalyzer analyzer = new TraceAnalyzer();
	protected boolean analysisEnabled = true;

	/** what writes the statistics of traces (OptionsPanel2) */
	public TraceAnalyzer getAnalyzer() { return analyzer; }

	public boolean isAnalysisEnabled() { return analysisEnabled; }

	// FlowFieldUpdater's names: the project's station tables, its grid cursor and line geometry, the main frame

	/** whether records take their places from their stations along the line rather than from the grid cursor; nothing sets it */
	public boolean lookupMode = false;
	protected final ViewTransform shapeOps = new ViewTransform();

	public boolean isLookupMode() { return lookupMode; }

	/** whether a project is open */
	public boolean isReady() { return AppContext3.getInstance().isActive(); }

	/** the place of each station index along the line */
	public Shape2DOps getShapeOps() { return shapeOps; }

	public Cursor2 getCursor() { return AppContext3.getInstance().getCursor(); }

	public IdSet getFirstIds() throws Exception { return getPrimaryIds(); }

	public IdSet getSecondIds() throws Exception { return getSecondaryIds(); }

	public JFrame getFrame() { return getMainFrame(); }

	/** a flag that SmoothingPanel's guard reads; nothing sets it, it stays 0 */
	public static int mode;

	// The view settings that ParametersDialog sets, and the flow whose listeners its previews are

	protected final ViewSettings viewSettings = new ViewSettings();
	protected final ActionContext previewContext = new ActionContext(0);

	public ViewSettings getViewSettings() { return viewSettings; }

	public ActionContext getPreviewContext() { return previewContext; }

	/**
	 * These setters only change viewSettings; the views show the change after refresh.
	 */
	public boolean getEnableOption() { return viewSettings.enabled; }

	public void setEnableOption(boolean enabled) { viewSettings.enabled = enabled; }

	public boolean isLimitEnabled() { return viewSettings.limitEnabled; }

	public void setLimitEnabled(boolean enabled) { viewSettings.limitEnabled = enabled; }

	public double getLimitMin() { return viewSettings.limitMin; }

	public void setLimitMin(double value) { viewSettings.limitMin = value; }

	public double getLimitMax() { return viewSettings.limitMax; }

	public void setLimitMax(double value) { viewSettings.limitMax = value; }

	public boolean isAngleEnabled() { return viewSettings.angleEnabled; }

	public void setAngleEnabled(boolean enabled) { viewSettings.angleEnabled = enabled; }

	public double getAngle() { return viewSettings.angle; }

	public void setAngle(double angle) { viewSettings.angle = angle; }

	public double getTilt() { return viewSettings.tilt; }

	public void setTilt(double tilt) { viewSettings.tilt = tilt; }

	/** the views draw again with the settings: the previews, and the main window */
	public void refresh()
	{
		// The previews hear of it with this context as source and no selection. The main window
		// repaints only once registerFrame has given one, and repaint only queues the drawing.
		previewContext.onSelectionChanged(this, null);
		if (mainFrame != null)
			mainFrame.repaint();
	}
}
