/** A flag that only guards ChannelGridPanel's loops; nothing sets it. */
public class Config
{
	/**
	 * False until something sets it.
	 */
	public static boolean debug;
}
