/** One result of the gather search: the line it stands in and its key, the gather's FFID. */
public class QueryResults
{
	/**
	 * Both fields are final, so a result never changes once made.
	 */
	public final String source;
	public final int key;

	public QueryResults(String source, int key)
	{
		this.source = source;
		this.key = key;
	}
}
