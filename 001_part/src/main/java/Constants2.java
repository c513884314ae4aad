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

	/** the keys of the indexed minimum and maximum of a statistics table (TrackStats) */
	public static String minKey(int index) { return "Min " + index; }

	public static String maxKey(int index) { return "Max " + index; }
}
