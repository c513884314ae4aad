/** Work that runs on a thread of its own. */
public class BackgroundTask
{
	/** runs the block store (BlockStore.execute) in the background */
	public static Thread launch()
	{
		Thread thread = new Thread(BlockStore::execute);
		// Daemon, so this thread does not keep the JVM running at exit.
		thread.setDaemon(true);
		thread.start();
		return thread;
	}
}
