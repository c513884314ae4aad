/** The class that a task or job names: its classes stand in the default package, under the names given. */
public class ClassNames
{
	/**
	 * Only surrounding whitespace is removed; a null name throws NullPointerException.
	 */
	public static String resolve(String name) { return name.trim(); }
}
