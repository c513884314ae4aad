import java.util.prefs.Preferences;

/** The program's settings that outlast a run, kept with java.util.prefs. */
public class AppSettings
{
	/** the key of the database type that DataTypeMapper opens a project's store with */
	public static final String DATABASE_TYPE_KEY = "seismic.databaseType";
	/** the embedded H2 database in the project's folder (DataTypeMapper's name for it) */
	public static final String DEFAULT_DATABASE_TYPE = "h2";

	private static final AppSettings instance = new AppSettings();

	public static AppSettings instance() { return instance; }

	public String getDatabaseType()
	{
		// Falls back to the embedded H2 type when nothing has been stored under the key for this
		// user.
		return Preferences.userRoot().get(DATABASE_TYPE_KEY, DEFAULT_DATABASE_TYPE);
	}
}
