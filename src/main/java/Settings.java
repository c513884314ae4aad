/*
 * Keeps the program's settings in one static store shared by every caller, as text under string
 * keys. The typed put methods turn each value into a string, and the typed get methods parse it
 * back, falling back on the caller's default. The many get, set and put aliases all forward to
 * those same overloads. save and load move only the named values to and from a properties file;
 * the lists and named groups live in memory only.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/** The program's settings: one store of named values that can be saved to a file and loaded back. */
public class Settings
{
	/**
	 * Every value is held as text, so a type is known only when it is read back.
	 */
	protected static final Properties values = new Properties();

	public static void put(String key, int value) { values.setProperty(key, Integer.toString(value)); }

	public static void put(String key, double value) { values.setProperty(key, Double.toString(value)); }

	public static int get(String key, int defaultValue)
	{
		// Both a missing key and text that is not a whole number land in the catch. For example,
		// put("gain", 2.5) stores "2.5", and get("gain", 0) then returns 0.
		try { return Integer.parseInt(values.getProperty(key)); }
		catch (Exception e) { return defaultValue; }
	}

	public static double get(String key, double defaultValue)
	{
		// A missing key also ends in the catch and gives the default, the same as text that is not
		// a number.
		try { return Double.parseDouble(values.getProperty(key)); }
		catch (Exception e) { return defaultValue; }
	}

	public static void save(String path) throws Exception
	{
		// try-with-resources closes the stream even when the write fails, and the exception still
		// reaches the caller.
		try (FileOutputStream out = new FileOutputStream(path))
		{
			values.store(out, null);
		}
	}

	public static void load(String path) throws Exception
	{
		try (FileInputStream in = new FileInputStream(path))
		{
			// Loading merges into the store: keys in the file replace the ones held, and the
			// others stay.
			values.load(in);
		}
	}

	/**
	 * Neither map is written by save or read by load.
	 */
	protected static final java.util.HashMap<String, java.util.ArrayList<String>> lists = new java.util.HashMap<String, java.util.ArrayList<String>>();
	protected static final java.util.HashMap<String, ConfigSource> configs = new java.util.HashMap<String, ConfigSource>();

	public static void put(String key, boolean value) { values.setProperty(key, Boolean.toString(value)); }

	public static void put(String key, String value) { values.setProperty(key, value); }

	public static boolean get(String key, boolean defaultValue)
	{
		String value = values.getProperty(key);
		// The default applies only when the key is absent: any stored text other than "true" (in
		// any case) reads as false.
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	/**
	 * The default is returned only for an absent key; an empty stored value comes back as it is.
	 */
	public static String get(String key, String defaultValue) { return values.getProperty(key, defaultValue); }

	/**
	 * Named groups in configs are not counted here.
	 */
	public static boolean contains(String key) { return values.containsKey(key) || lists.containsKey(key); }

	/** the list stored under the key, made empty at first: what is added to it stays */
	public static java.util.ArrayList<String> getList(String key)
	{
		// The new list is kept in the map, so what callers add to the returned list stays.
		return lists.computeIfAbsent(key, k -> new java.util.ArrayList<String>());
	}

	/**
	 * The list is copied, so later changes to the caller's list do not reach the stored one.
	 */
	public static void putList(String key, java.util.List<String> list) { lists.put(key, new java.util.ArrayList<String>(list)); }

	/** the named group of settings, made empty at first */
	public static ConfigSource getConfig(String key) { return configs.computeIfAbsent(key, k -> new ConfigSource()); }

	/** puts the stored value, else the default, in the field */
	public static void initField(javax.swing.JTextField field, String key, double defaultValue) { field.setText(Double.toString(get(key, defaultValue))); }

	public static double getDouble(String key, double defaultValue) { return get(key, defaultValue); }

	public static double getValue(String key, double defaultValue) { return get(key, defaultValue); }

	public static int getInt(String key, int defaultValue) { return get(key, defaultValue); }

	public static boolean getBoolean(String key, boolean defaultValue) { return get(key, defaultValue); }

	public static String getString(String key, String defaultValue) { return get(key, defaultValue); }

	public static void set(String key, int value) { put(key, value); }

	public static void set(String key, double value) { put(key, value); }

	public static void set(String key, boolean value) { put(key, value); }

	public static void set(String key, String value) { put(key, value); }

	public static void putDouble(String key, double value) { put(key, value); }

	public static void setDouble(String key, double value) { put(key, value); }

	public static void setValue(String key, double value) { put(key, value); }

	public static void putInt(String key, int value) { put(key, value); }

	public static void setInt(String key, int value) { put(key, value); }

	public static void setBoolean(String key, boolean value) { put(key, value); }

	public static void putString(String key, String value) { put(key, value); }

	public static void setString(String key, String value) { put(key, value); }

	// A job's settings, which its wizard pages fill in (NameFieldPanel)

	public String jobName = "";
	/**
	 * Unlike the static store, jobName and mode belong to each Settings object.
	 */
	public Mode mode = Mode.Normal;

	protected static final Options options = new Options();

	/** the options of the statistics (Options.getCount) */
	public static Options getOptions() { return options; }
}
