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

	/** debug flag read by FlagLabel and FlexVendorInfo; nothing sets it */
	public static int modeFlag;

	protected final ItemRepository repository = new ItemRepository();

	/** the named versions of the open project */
	public ItemRepository getRepository() { return repository; }
}
