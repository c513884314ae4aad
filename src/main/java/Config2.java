/** Flags that only guard loops and odd branches; nothing sets them. */
public class Config2
{
	/**
	 * All three start at zero, as static int fields do.
	 */
	public static int stopFlag;
	public static int loopFlag;
	public static int mode;
}
