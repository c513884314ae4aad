/** A counter of PreferencesPanel's guard; it stays 0. */
public class TraceCounter
{
	/**
	 * Public and mutable; nothing in this class sets it.
	 */
	public static int count;
}
