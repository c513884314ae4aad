/*
 * Keeps one shared list of ModelListeners and hands each posted event to all of them in the order
 * they were added. Adding and posting both lock the single instance, but post calls the listeners
 * on a copy taken under that lock, so a listener may add another while being called; the new one
 * hears only later posts.
 */
import java.util.ArrayList;

/** The project's events: what is posted is told to every ModelListener that was added. ProjectEvents and EventManager are its other names. */
public class EventBus
{
	private static final EventBus instance = new EventBus();

	protected final ArrayList<ModelListener> listeners = new ArrayList<ModelListener>();

	public static EventBus getInstance() { return instance; }

	public synchronized void addListener(ModelListener listener)
	{
		// Null and already added listeners are skipped, so each listener hears a post once.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void subscribe(ModelListener listener) { addListener(listener); }

	public static void post(EventType type, Object source, Object value)
	{
		ArrayList<ModelListener> list;
		synchronized (instance)
		{
			list = new ArrayList<ModelListener>(instance.listeners);
		}
		for (ModelListener listener : list)
			listener.onProjectEvent(type, source, value);
	}

	public static void publish(EventType type, Object source, Object value) { post(type, source, value); }

	public static void selectRecord(Object source, int index) { post(EventType.RecordSelected, source, index); }

	public static void showRecord(Object source, int index) { post(EventType.RecordShown, source, index); }
}
