/** The grid that RunningAverage's cells belong to; its contents lie outside the first commit. traceFlag stays false. */
public class Grid2
{
	/**
	 * Never assigned here, so it stays at its default, false.
	 */
	public static boolean traceFlag;
}
