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

	/** makes the named project, a folder of the work directory, the open one */
	public void setProject(String name)
	{
		projectName = name;
		new File(getProjectPath()).mkdirs();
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
}
