import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.UUID;

/** A job's entry: its id (made when the entry is) and its name, kept in a file of its own. */
public class Point2
{
	/** debug level read by CellRenderer; nothing sets it */
	public static int traceLevel;

	/**
	 * Every construction makes a fresh id; open replaces it with the file's id when one is
	 * present.
	 */
	protected String id = UUID.randomUUID().toString();
	protected String name = "";

	public String getId() { return id; }

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	/** the entry kept in the file */
	public static Point2 open(String path) throws Exception
	{
		Properties values = new Properties();
		try (FileInputStream in = new FileInputStream(path))
		{
			values.load(in);
		}
		Point2 point = new Point2();
		// A file without an id keeps the new random id, so each open of it yields a different id.
		point.id = values.getProperty("id", point.id);
		// A missing name reads as an empty string.
		point.name = values.getProperty("name", "");
		return point;
	}

	public static void save(String path, Point2 point) throws Exception
	{
		Properties values = new Properties();
		values.setProperty("id", point.id);
		values.setProperty("name", point.name);
		try (FileOutputStream out = new FileOutputStream(path))
		{
			// Even with a null comment, Properties.store writes its timestamp line first.
			values.store(out, null);
		}
	}
}
