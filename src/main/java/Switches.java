/** A flag read by SampleExporter's loop guards; nothing sets it. */
public class Switches
{
	/**
	 * Starts false, as Java defaults static booleans.
	 */
	public static boolean abortLoops;
}
