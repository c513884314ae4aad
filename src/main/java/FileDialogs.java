import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;

/** File choosers that start in the folder where the last one ended. */
public class FileDialogs
{
	/**
	 * Remembered in the user's preferences, so the last folder carries over to later runs of the
	 * program.
	 */
	public static final String LAST_DIRECTORY_KEY = "seismic.lastDirectory";

	public static void loadLastDirectory(JFileChooser chooser)
	{
		String last = Preferences.userRoot().get(LAST_DIRECTORY_KEY, null);
		// A remembered folder that no longer exists is skipped, and the chooser opens in its own
		// default folder.
		if (last != null && new File(last).isDirectory())
			chooser.setCurrentDirectory(new File(last));
	}

	public static void saveLastDirectory(JFileChooser chooser)
	{
		File folder = chooser.getCurrentDirectory();
		if (folder != null)
			Preferences.userRoot().put(LAST_DIRECTORY_KEY, folder.getPath());
	}

	/** lets the user choose a folder; null when cancelled */
	public static String choosePath(String title)
	{
		JFileChooser chooser = new JFileChooser();
		loadLastDirectory(chooser);
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
			return null;
		// Saved only after approval; cancelling leaves the remembered folder unchanged.
		saveLastDirectory(chooser);
		return chooser.getSelectedFile().getAbsolutePath();
	}

	/** lets the user choose a file to read, starting in the folder (the last one when null); null when cancelled */
	public static String showOpenDialogAt(String folder)
	{
		JFileChooser chooser = new JFileChooser();
		loadLastDirectory(chooser);
		// An existing given folder overrides the remembered one; a missing or null one falls back
		// to it.
		if (folder != null && new File(folder).isDirectory())
			chooser.setCurrentDirectory(new File(folder));
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
			return null;
		saveLastDirectory(chooser);
		return chooser.getSelectedFile().getAbsolutePath();
	}

	public static String showOpenDialog() { return showOpenDialogAt(null); }

	/** lets the user choose files to read (several when multiple), starting in the last folder; none when cancelled */
	public static File[] chooseFiles(java.awt.Component parent, String title, boolean multiple)
	{
		JFileChooser chooser = new JFileChooser();
		loadLastDirectory(chooser);
		chooser.setDialogTitle(title);
		chooser.setMultiSelectionEnabled(multiple);
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
			return new File[0];
		saveLastDirectory(chooser);
		// Without multi-selection, getSelectedFiles can come back empty, so the single selection
		// is wrapped instead.
		return multiple ? chooser.getSelectedFiles() : new File[] { chooser.getSelectedFile() };
	}

	public static String showLoadDialog(String folder) { return showOpenDialogAt(folder); }

	public static String choose() { return showOpenDialog(); }

	/** lets the user choose a file (one that is not there yet too); null when cancelled */
	public static String choosePath() { return showOpenDialog(); }

	// A chooser of a folder as an object (ProjectPanel's FileDialog)

	protected String selectedPath;

	/** lets the user choose a folder */
	public void showDialog() { selectedPath = choosePath("Open"); }

	/**
	 * False before the first showDialog and after a cancelled one.
	 */
	public boolean isAccepted() { return selectedPath != null; }

	public String getSelectedPath() { return selectedPath; }
}
