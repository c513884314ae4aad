/** Debug flag read by LabelPlacer; nothing sets it. */
public class LayoutFlags
{
	/**
	 * A static boolean, false unless something assigns it.
	 */
	public static boolean toggle;
}
