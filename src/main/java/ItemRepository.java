import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** The named versions of the open project: each a folder in the project's "versions" folder. */
public class ItemRepository
{
	protected final ArrayList<ListenerHost> listeners = new ArrayList<ListenerHost>();

	public void addListener(ListenerHost listener)
	{
		// Null and already registered listeners are skipped, so each listener hears an event once.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	protected File getFolder()
	{
		return new File(AppContext3.instance().getProjectPath(), "versions");
	}

	/** the names of the versions, sorted */
	public ArrayList<String> getItems()
	{
		ArrayList<String> names = new ArrayList<String>();
		File[] folders = getFolder().listFiles(File::isDirectory);
		// listFiles gives null when the versions folder is missing or unreadable; the result is
		// then an empty list.
		if (folders != null)
			for (File folder : folders)
				names.add(folder.getName());
		Collections.sort(names);
		return names;
	}

	/** makes the version and tells the listeners; returns its name */
	public String create(String name) throws Exception
	{
		File folder = new File(getFolder(), name);
		// An existing folder counts as success, so creating a name twice still tells the
		// listeners.
		if (!folder.isDirectory() && !folder.mkdirs())
			throw new Exception("Cannot make the version folder " + folder);
		// Loops over a copy, so a listener added during the call does not disturb the loop.
		for (ListenerHost listener : new ArrayList<ListenerHost>(listeners))
			listener.onVersionEvent(name, ChangeType.VersionAdded);
		return name;
	}
}
