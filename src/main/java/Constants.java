/** Flags that guard odd branches of the numeric loops; nothing sets them, they stay 0. */
public class Constants
{
	/**
	 * Neither final nor volatile; any assignment changes them for every reader.
	 */
	public static int controlFlag, loopFlag;
}
