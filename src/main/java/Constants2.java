/** The flags that the database's readers pass: a row limit, 0 for all rows. */
public class Constants2
{
	/**
	 * Nine names for one value; changing one alters only the readers that pass that name.
	 */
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

	/**
	 * Matched case-insensitively by toScale; any other name, empty included, gives the coarse 100.
	 */
	public static final String FINE = "fine";


	/** GridEstimator's columns of the order (from 1; the capacity of 0 is read where the table has it) */
	public static String estimateColumnName(int order) { return "Estimate" + order; }

	/**
	 * Shares the estimate column's suffix, so order 2 gives Phase2 beside Estimate2.
	 */
	public static String phaseColumnName(int order) { return "Phase" + order; }

	public static String amplitudeColumnName(int order) { return "Amplitude" + order; }

	public static String capacityColumnName(int order) { return "Capacity" + order; }

	public static String meanColumnName(int order) { return "Mean" + order; }

	public static String weightColumnName(int order) { return "Weight" + order; }

	/** the station tables' column that InterpolatedLayer fills with the interpolated values of its layer */
	public static String getColumnName(int layer) { return layer == 0 ? "Interpolated" : "Interpolated" + layer; }

	// The columns of the layered models' layers: ElevationProfile's tops of the delay-time layers, SimulationRunner's per-layer columns

	/** the top of delay-time layer i: the surface Elevation for the first, the base En of the one above for the others */
	public static String layerColumnName(int i) { return i == 0 ? ChartModel.ELEVATION : ChartModel.ELEVATION_PREFIX + i; }

	/**
	 * Unlike getColumnName, layer 0 keeps its suffix: startColumn(0) is Start0.
	 */
	public static String startColumn(int layer) { return "Start" + layer; }

	public static String endColumn(int layer) { return "End" + layer; }

	public static String resultColumn(int layer) { return "Result" + layer; }

	public static String deltaResultColumn(int layer) { return "DeltaResult" + layer; }

	public static String totalColumn(int layer) { return "Total" + layer; }

	public static String deltaTotalColumn(int layer) { return "DeltaTotal" + layer; }

	public static String linkColumn(int layer) { return "Link" + layer; }

	/**
	 * Gives the same text as layer(index), Layer3 for 3, so the name alone does not tell the two
	 * apart.
	 */
	public static String layerColumn(int layer) { return "Layer" + layer; }
	/** the cell size, in the coordinates' units, of a scale's name: fine, else coarse (the cursor's cells are 10 at least) */
	public static double toScale(String option) { return option.equalsIgnoreCase(FINE) ? 10 : 100; }

	/** the keys of the indexed minimum and maximum of a statistics table (TrackStats) */
	public static String minKey(int index) { return "Min " + index; }

	/**
	 * The index follows a space: maxKey(3) is "Max 3", while the column names have none.
	 */
	public static String maxKey(int index) { return "Max " + index; }

	/** the names of the layers of the project (LayerFactory's) that the region and the filter steps read: layer i, and item i's primary, secondary and tertiary layer */
	public static String layer(int index) { return "Layer" + index; }

	/**
	 * The index is appended as it is, so item 0 gives Primary0.
	 */
	public static String primaryName(int index) { return "Primary" + index; }

	public static String secondaryName(int index) { return "Secondary" + index; }

	public static String tertiaryName(int index) { return "Tertiary" + index; }
}
