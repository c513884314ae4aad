/** When the user last did something in a widget. */
public class UserActivity
{
	/**
	 * Milliseconds since the epoch at the last record() call; zero until the first call.
	 */
	protected static long lastTime;

	/** the user acts now */
	public static void record() { lastTime = System.currentTimeMillis(); }
}
