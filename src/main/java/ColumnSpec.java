//----------------------------------------
// Column definition info

public class ColumnSpec {
	public String name;
	public ValueType type;
	public int size;
	/**
	 * Starts at -9999 rather than zero; the other fields keep Java defaults.
	 */
	public int sortKey=-9999;
	public String group;
	public int index;
}
