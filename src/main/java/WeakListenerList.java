/*
 * Keeps listeners through weak references, so registering a listener does not keep it reachable.
 * Each notified value is passed to every listener that is still alive.
 */
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Base class for classes that can have listeners, using weak references, so can be freed. */
public class WeakListenerList {

	public void addListener(ValueListener listener) {
		try {
			if (listener != null)
				listeners.add(new WeakReference<ValueListener>(listener));
			}
		catch (Exception e) {
			ErrorLog.report(e);
			}
		}
		
	public void notifyListeners(Object fValue) {
		try {
			// Iterates over a copy of the list, so a listener can add listeners or clear the list
			// during notification. An exception from one listener is reported without stopping the
			// rest.
			for (WeakReference<ValueListener> ref : new ArrayList<WeakReference<ValueListener> >(listeners))
			{
				ValueListener listener = ref.get();
				try {
					if (listener != null)
						listener.onChange(fValue);
					}
				catch (Exception e) {
					ErrorLog.report(e);
					}
			}
			}
		catch (Exception e) {
			ErrorLog.report(e);
			}
		}

	public void clear() {
		listeners.clear();
		}

	protected ArrayList<WeakReference<ValueListener> > listeners = new ArrayList<WeakReference<ValueListener> >();
	}
