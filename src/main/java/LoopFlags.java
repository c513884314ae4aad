/** Flags that guard WaveformView's loops; nothing sets them. */
public class LoopFlags
{
	/**
	 * Static and never assigned, so it stays false.
	 */
	public static boolean singlePass;
}
