/** A flag that only guards loops; nothing sets it. */
public class LoopControl
{
	/**
	 * Static and never assigned, so it stays 0.
	 */
	public static int state;
}
