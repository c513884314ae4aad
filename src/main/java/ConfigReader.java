/** The settings of the running job (Owner22 sets them as each job starts), as the jobs read them by key. */
public class ConfigReader
{
	/**
	 * Volatile, so a source swapped in by one thread is seen by readers on others.
	 */
	public static volatile ConfigSource settings = new ConfigSource();

	public static boolean contains(String key) { return settings.hasKey(key); }

	public static String get(String key) { return settings.getValue(key); }

	public static String readString(String key, String defaultValue) { return settings.getValue(key, defaultValue); }

	public static double readDouble(String key, double defaultValue) { return settings.getDouble(key, defaultValue); }
}
