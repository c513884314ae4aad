import java.io.File;

/** File and folder helpers on path strings. */
public class FileUtil
{
	public static boolean exists(String path)
	{
		return path != null && new File(path).exists();
	}

	public static boolean delete(String path)
	{
		return path != null && new File(path).delete();
	}

	public static String combine(String folder, String name)
	{
		return new File(folder, name).getPath();
	}

	/** the path with this system's separators and without "." and ".." parts */
	public static String normalizePath(String path)
	{
		return new File(path.replace('\\', '/')).toPath().normalize().toString();
	}

	/** whether the path names a file that is there */
	public static boolean isValidPath(String path)
	{
		return path != null && !path.isEmpty() && new File(path).isFile();
	}

	public static boolean isValid(String path) { return isValidPath(path); }
}
