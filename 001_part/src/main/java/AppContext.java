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
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_SIMPLE = 1;
	public static final int MODE_ADVANCED = 2;

	/** the key under which MainMenu saves the menu mode */
	public static final String MODE_KEY = "seismic.menuMode";
	public static final String WORK_DIRECTORY_KEY = "seismic.workDirectory";

	public static int processorCount = 1;
	public static boolean projectCreated = false;

	private static final AppContext instance = new AppContext();

	public HashMap properties = new HashMap();

	protected final WidgetLauncher launcher = new WidgetLauncher();
	protected JFrame mainFrame;

	public static AppContext getInstance() { return instance; }

	public static AppContext get() { return instance; }

	public void initialize()
	{
		new File(getWorkDirectory()).mkdirs();
	}

	/** the folder that holds the projects, one sub-folder each */
	public static String getWorkDirectory()
	{
		return Preferences.userRoot().get(WORK_DIRECTORY_KEY,
			new File(System.getProperty("user.home"), "SeismicProjects").getPath());
	}

	public void setProjectPath(String path)
	{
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
		launcher.open(className, className.substring(className.lastIndexOf('.') + 1), className, true);
	}

	/** the work directory, under the name DataFileReader uses */
	public static String getBaseDirectory() { return getWorkDirectory(); }

	/** the program's settings: its java.util.prefs node */
	public java.util.prefs.Preferences getSettings() { return Preferences.userRoot(); }
}
