/** The row limit of a query: DEFAULT reads all rows. */
public class QueryMode
{
	/**
	 * Zero stands for no row limit, not for zero rows.
	 */
	public static final int DEFAULT = 0;
}
