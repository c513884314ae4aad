/** Layout flags of the forms; nothing sets them. */
public class LayoutState
{
	/**
	 * A static int, zero unless something assigns it.
	 */
	public static int counter;
}
