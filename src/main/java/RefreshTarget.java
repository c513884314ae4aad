/** What a RefreshTask refreshes on each run of its timer. */
public interface RefreshTarget
{
	/**
	 * Takes no arguments, so what to refresh has to live in the implementing object.
	 */
	void refresh();
}
