/** Text helpers. */
public class StringUtil
{
	/** the name without its last extension */
	public static String stripExtension(String name)
	{
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
