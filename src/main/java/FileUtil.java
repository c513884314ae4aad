import java.io.File;

/** File and folder helpers on path strings. */
public class FileUtil
{
	public static boolean exists(String path)
	{
		return path != null && new File(path).exists();
	}

	/** deletes the file, or the folder with all it holds */
	public static boolean delete(String path)
	{
		// listFiles gives null for a plain file or a missing path, which ends the recursion; a
		// folder is emptied first because File.delete fails on a folder that still holds files.
		File[] files = path == null ? null : new File(path).listFiles();
		if (files != null)
			for (File file : files)
				delete(file.getPath());
		// Only the result for the path itself is returned; failures inside the folder are not
		// reported.
		return path != null && new File(path).delete();
	}

	public static String combine(String folder, String name)
	{
		return new File(folder, name).getPath();
	}

	/** the path with this system's separators and without "." and ".." parts */
	public static String normalizePath(String path)
	{
		// Backslashes become slashes first, so "a\.\b\..\c" becomes "a/c" on any system. A null
		// path throws.
		return new File(path.replace('\\', '/')).toPath().normalize().toString();
	}

	/** whether the path names a file that is there */
	public static boolean isValidPath(String path)
	{
		return path != null && !path.isEmpty() && new File(path).isFile();
	}

	public static boolean isValid(String path) { return isValidPath(path); }

	// The jobs' names for joining, making, copying and naming

	public static String joinPath(String folder, String name) { return combine(folder, name); }

	public static String join(String folder, String name) { return combine(folder, name); }

	/** the folder of that name in the folder, made where it is missing */
	public static String resolve(String folder, String name)
	{
		// mkdirs returns false when the folder is already there; the result is ignored, so an
		// existing folder is used as it is.
		new File(folder, name).mkdirs();
		return combine(folder, name);
	}

	/**
	 * False both on failure and when the folder already exists.
	 */
	public static boolean createFolder(String path) { return new File(path).mkdirs(); }

	public static boolean prepareFolder(String path) { return createFolder(path); }

	public static void copy(String from, String to) throws java.io.IOException
	{
		java.nio.file.Files.copy(new File(from).toPath(), new File(to).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	/** the name, or the name with the first number appended that no file of the folder has */
	public static String uniqueName(String folder, String name)
	{
		String unique = name;
		// The number is appended with no separator: with "line" and "line1" taken, the result is
		// "line2".
		for (int i = 1; new File(folder, unique).exists(); i++)
			unique = name + i;
		return unique;
	}

	/** whether the path is a file */
	public static boolean fileExists(String path) { return path != null && new File(path).isFile(); }

	// CrossSection's names

	/** the names of the files (or with folders, the folders) in the folder, sorted; with paths, their paths */
	public static java.util.ArrayList<String> list(String folder, boolean folders, boolean paths)
	{
		java.util.ArrayList<String> names = new java.util.ArrayList<String>();
		File[] files = new File(folder).listFiles();
		// A missing path or a plain file gives an empty list.
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].isDirectory() == folders)
				names.add(paths ? files[i].getPath() : files[i].getName());
		// Plain String order: case-sensitive, and "a10" sorts before "a2".
		java.util.Collections.sort(names);
		return names;
	}

	public static String getName(String path) { return new File(path).getName(); }

	public static boolean isFile(String path) { return fileExists(path); }
}
