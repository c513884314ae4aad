/** Flags read by the loop guards of a few jobs and grids; nothing sets them. */
public class RunFlags
{
	/**
	 * These are static, so every job and grid reads the same values.
	 */
	public static boolean stopRequested;
	public static boolean singlePass;
	public static boolean singleStep;
}
