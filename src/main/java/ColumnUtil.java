/** The columns of the store that a series runs over (BaseSeries.run), by name, and their cells as whole numbers. */
public class ColumnUtil
{
	/**
	 * Both calls go to BaseSeries.running, which must be set first.
	 */
	public static int indexOf(String name) throws Exception { return BaseSeries.running.getColumnIndex(name); }

	public static int valueAt(int row, int column) throws Exception { return BaseSeries.running.getInt(row, column); }
}
