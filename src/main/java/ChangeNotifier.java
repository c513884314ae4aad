import java.util.ArrayList;

/** A list of listeners that are told of each change. */
public class ChangeNotifier
{
	protected final ArrayList<Listener> listeners = new ArrayList<Listener>();

	public void addListener(Listener listener)
	{
		// Null listeners and ones already present are skipped, so each listener hears a change at
		// most once.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(Listener listener)
	{
		listeners.remove(listener);
	}

	public void fire(Object sender, Object arg)
	{
		// Iterates over a copy, so a listener may add or remove listeners while it is being told.
		for (Listener listener : new ArrayList<Listener>(listeners))
			listener.onSelectionChanged(sender, arg);
	}

	public void fireChange(Object sender, Object arg) { fire(sender, arg); }

	public void fireChanged(Object sender, Object arg) { fire(sender, arg); }

	public void fireUpdate(Object sender, Object arg) { fire(sender, arg); }

	public void notifyListeners(Object sender, Object arg) { fire(sender, arg); }

	/** tells the listeners that the value of the column (group and name) of the row of the id changed: the column's name, the id */
	public void notifyValue(String group, String name, int id, double value) { fire(group + " " + name, id); }
}
