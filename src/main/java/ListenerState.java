/** Debug flag read by BaseControl's listener loop; nothing sets it. */
public class ListenerState
{
	/**
	 * Static and never assigned, so it keeps its default, false.
	 */
	public static boolean halt;
}
