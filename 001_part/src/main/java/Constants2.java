/** The flags that the database's readers pass: a row limit, 0 for all rows. */
public class Constants2
{
	public static final int QUERY_OPTIONS = 0;
	public static final int QUERY_MODE = 0;
	public static final int queryFlags = 0;
	public static final int queryOptions = 0;
	public static final int DEFAULT = 0;
	public static final int DEFAULT_MODE = 0;
	public static final int DEFAULT_OPTIONS = 0;
	public static final int defaultOption = 0;
	public static final int defaultOptions = 0;

	/** the names of the layers of the project (LayerFactory's) that the region and the filter steps read: layer i, and item i's primary, secondary and tertiary layer */
	public static String layer(int index) { return "Layer" + index; }

	public static String primaryName(int index) { return "Primary" + index; }

	public static String secondaryName(int index) { return "Secondary" + index; }

	public static String tertiaryName(int index) { return "Tertiary" + index; }
}
