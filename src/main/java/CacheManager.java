/** The program's caches: the workspace's grids, read again once cleared. */
public class CacheManager
{
	/**
	 * Created once at class load, so getInstance never returns null.
	 */
	private static final CacheManager instance = new CacheManager();

	public static CacheManager getInstance() { return instance; }

	public void clear() { WorkspaceManager.getInstance().getCache().clear(); }
}
