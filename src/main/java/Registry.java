import java.util.HashMap;

/** Where a table that a dialog edits comes from; and the values that the import steps hand on by name. */
public enum Registry
{
	Geometry,
	Import;

	/**
	 * Static and shared by both constants, and attributes below is this same map.
	 */
	public static final HashMap<String, Object> values = new HashMap<String, Object>();
	/** values under their other name */
	public static final HashMap<String, Object> attributes = values;
}
