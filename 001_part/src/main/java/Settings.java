import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/** The program's settings: one store of named values that can be saved to a file and loaded back. */
public class Settings
{
	protected static final Properties values = new Properties();

	public static void put(String key, int value) { values.setProperty(key, Integer.toString(value)); }

	public static void put(String key, double value) { values.setProperty(key, Double.toString(value)); }

	public static int get(String key, int defaultValue)
	{
		try { return Integer.parseInt(values.getProperty(key)); }
		catch (Exception e) { return defaultValue; }
	}

	public static double get(String key, double defaultValue)
	{
		try { return Double.parseDouble(values.getProperty(key)); }
		catch (Exception e) { return defaultValue; }
	}

	public static void save(String path) throws Exception
	{
		try (FileOutputStream out = new FileOutputStream(path))
		{
			values.store(out, null);
		}
	}

	public static void load(String path) throws Exception
	{
		try (FileInputStream in = new FileInputStream(path))
		{
			values.load(in);
		}
	}
}
