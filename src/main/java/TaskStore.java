import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * A folder of saved jobs. As the project's jobs (AppContext3.getJobs), each job is NAME.xml: its class and
 * PersistentItem's settings; load makes the job, reads it, fills its public inputs from the settings of their
 * names and adds it to the project's job list. As WorkspaceManager's store, each task is ID.task (its Point2
 * entry) beside its settings, output and log; it keeps the handles submitted and the listeners attached.
 */
public class TaskStore
{
	public static final String JOB_SUFFIX = ".xml";

	protected final String folder;
	protected final ArrayList<TaskHandle> handles = new ArrayList<TaskHandle>();
	protected final HashMap<String, ArrayList<ResultListener>> listeners = new HashMap<String, ArrayList<ResultListener>>();

	public TaskStore(String folder)
	{
		this.folder = folder;
		// The folder is made up front so listing and reading find it; an existing folder is left
		// as is.
		new File(folder).mkdirs();
	}

	/** the store of the open project's jobs: this one */
	public TaskStore getCurrent() { return this; }

	/** the names of the saved jobs */
	public ArrayList<String> getNames() { return names(JOB_SUFFIX); }

	/** makes the saved job, adds it to the project's job list and returns it (the flag is the caller's: the job is always added) */
	public PersistentItem load(String name, boolean flag) throws Exception
	{
		Element root = Xml.load(new File(folder, name + JOB_SUFFIX).getPath()).getDocumentElement();
		ConfigSource settings = new ConfigSource();
		Element saved = Xml.findChild(root, "settings", false);
		if (saved != null)
			settings.read(saved);
		Class<?> type = Class.forName(ClassNames.resolve(root.getAttribute("class")));
		// An ExternalSorter is built from its primaryPath and secondaryPath settings, which are
		// null when absent; any other class needs a no-argument constructor.
		PersistentItem job = type == ExternalSorter.class
			? new ExternalSorter(settings.getValue("primaryPath", null), settings.getValue("secondaryPath", null))
			: (PersistentItem) type.getDeclaredConstructor().newInstance();
		job.readXml(root);
		// This runs after readXml, so a setting named like a public instance field overrides the
		// value read. Only fields the class itself declares count.
		for (Field field : type.getDeclaredFields())
			if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers()) && settings.hasKey(field.getName()))
				setField(job, field, settings.getValue(field.getName()));
		// A SimulationTask still without a context after reading gets a new one.
		if (job instanceof SimulationTask && ((SimulationTask) job).context == null)
			((SimulationTask) job).context = new ActionContext(0);
		job.label = name;
		AppContext3.getInstance().getConfig().addLine(job);
		return job;
	}

	/**
	 * Field types other than these five stay unchanged; a number that doesn't parse throws out of
	 * load.
	 */
	protected static void setField(Object target, Field field, String value) throws Exception
	{
		Class<?> type = field.getType();
		if (type == String.class)
			field.set(target, value);
		else if (type == int.class)
			field.setInt(target, Integer.parseInt(value.trim()));
		else if (type == double.class)
			field.setDouble(target, Double.parseDouble(value.trim()));
		else if (type == float.class)
			field.setFloat(target, Float.parseFloat(value.trim()));
		else if (type == boolean.class)
			field.setBoolean(target, Boolean.parseBoolean(value.trim()));
	}

	protected ArrayList<String> names(String suffix)
	{
		// list gives null when the folder can't be read, which yields an empty list. For example,
		// "alpha.xml" with suffix ".xml" gives "alpha".
		String[] files = new File(folder).list((dir, file) -> file.endsWith(suffix));
		ArrayList<String> names = new ArrayList<String>();
		if (files != null)
			for (String file : files)
				names.add(file.substring(0, file.length() - suffix.length()));
		names.sort(null);
		return names;
	}

	// WorkspaceManager's tasks

	protected static String entrySuffix() throws Exception
	{
		return new File(WorkspaceManager.getInstance().resolveIndexPath("")).getName();
	}

	/** the ids of the stored tasks */
	public ArrayList<String> listAll() throws Exception { return names(entrySuffix()); }

	/** the ids of the stored tasks whose entries the filter accepts */
	public ArrayList<String> list(ListFilter filter) throws Exception
	{
		ArrayList<String> ids = new ArrayList<String>();
		for (String id : listAll())
			if (filter == null || filter.accept(load(id)))
				ids.add(id);
		return ids;
	}

	public Point2 load(String id) throws Exception
	{
		return Point2.open(new File(folder, id + entrySuffix()).getPath());
	}

	/** deletes the task's entry, settings, output and log */
	public void remove(String id)
	{
		// The dot after the id keeps the files of an id like "ab" when "a" is removed.
		File[] files = new File(folder).listFiles((dir, file) -> file.startsWith(id + "."));
		if (files != null)
			Arrays.stream(files).forEach(File::delete);
	}

	public synchronized void submit(TaskHandle handle) { handles.add(handle); }

	public synchronized void cancel(TaskHandle handle) { handles.remove(handle); }

	public synchronized boolean contains(TaskHandle handle) { return handles.contains(handle); }

	public synchronized void attach(String name, ResultListener listener)
	{
		listeners.computeIfAbsent(name, key -> new ArrayList<ResultListener>()).add(listener);
	}

	public synchronized boolean detach(String name, ResultListener listener)
	{
		// Returns false when nothing is attached under the name or the listener isn't there; only
		// its first occurrence is removed.
		return listeners.containsKey(name) && listeners.get(name).remove(listener);
	}

	/** detaches the listener from every name */
	public synchronized void dispose(ResultListener listener)
	{
		for (ArrayList<ResultListener> list : listeners.values())
			list.remove(listener);
	}
}
