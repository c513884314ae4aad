/** Chooses the stored tasks that WorkspaceManager.list returns. */
public interface ListFilter
{
	/**
	 * Returning false leaves the entry out of the result.
	 */
	boolean accept(Point2 entry);
}
