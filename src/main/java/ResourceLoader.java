/** Loads the open project's settings (settings.properties in its folder, where it has one) into Settings, once a project. */
public class ResourceLoader
{
	public static final String FILE_NAME = "settings.properties";

	protected static String loaded;

	public static void ensureLoaded() throws Exception
	{
		String path = FileUtil.combine(AppContext3.getInstance().getProjectPath(), FILE_NAME);
		if (path.equals(loaded))
			return;
		// Recorded before loading, so a missing file or a failed load is not retried for this
		// path.
		loaded = path;
		if (FileUtil.fileExists(path))
			Settings.load(path);
	}
}
