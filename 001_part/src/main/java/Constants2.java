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

	// The names of ContourLayer's grids (the project's grids folder) and DataFileLoader's scales

	/** the horizons: 0 the top of the layer, 1 its base */
	public static String gridName(int index) { return "Horizon " + (index + 1); }

	/** the velocities: 0 of the layer, 1 below it */
	public static String surfaceName(int index) { return "Velocity " + (index + 1); }

	public static final String FINE = "fine";

	/** the cell size, in the coordinates' units, of a scale's name: fine, else coarse (the cursor's cells are 10 at least) */
	public static double toScale(String option) { return option.equalsIgnoreCase(FINE) ? 10 : 100; }
}
