/** A flag that only guards loops; nothing sets it. */
public class Flags2
{
	/**
	 * As a static int this is zero unless something assigns it.
	 */
	public static int flag;
}
