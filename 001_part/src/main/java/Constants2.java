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

	// The columns of the layered models' layers ([model]): ElevationProfile's tops of the delay-time layers, SimulationRunner's per-layer columns

	/** the top of delay-time layer i: the surface Elevation for the first, the base En of the one above for the others */
	public static String layerColumnName(int i) { return i == 0 ? ChartModel.ELEVATION : ChartModel.ELEVATION_PREFIX + i; }

	public static String startColumn(int layer) { return "Start" + layer; }

	public static String endColumn(int layer) { return "End" + layer; }

	public static String resultColumn(int layer) { return "Result" + layer; }

	public static String deltaResultColumn(int layer) { return "DeltaResult" + layer; }

	public static String totalColumn(int layer) { return "Total" + layer; }

	public static String deltaTotalColumn(int layer) { return "DeltaTotal" + layer; }

	public static String linkColumn(int layer) { return "Link" + layer; }

	public static String layerColumn(int layer) { return "Layer" + layer; }
}
