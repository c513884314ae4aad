/** Text helpers. */
public class StringUtil
{
	/** the name without its last extension */
	public static String stripExtension(String name)
	{
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** the path relative to the base folder when it lies inside it, else the path itself */
	public static String makeRelative(String path, String base)
	{
		java.nio.file.Path file = java.nio.file.Paths.get(path).toAbsolutePath().normalize();
		java.nio.file.Path folder = java.nio.file.Paths.get(base).toAbsolutePath().normalize();
		return file.startsWith(folder) ? folder.relativize(file).toString() : path;
	}
}
