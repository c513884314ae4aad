/*
 * Holds ObjectPairHandler listeners through weak references, so registering one does not keep it
 * alive, and hands each dispatched pair of objects to them. addListener ignores null and equal
 * duplicates, dispatch prunes collected references, and any exception goes to ErrorLog instead of
 * the caller.
 */
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EventDispatcher {
    public EventDispatcher() {}
    
    protected ArrayList<WeakReference<ObjectPairHandler>> listeners = new ArrayList<>();
    /**
     * Static, so every dispatcher shares it: when true, dispatch calls and removes only the newest
     * entry, and addListener compares against only the oldest one.
     */
    public static boolean stopAfterOne = false;
    
    /**
    * Adds a listener unless it is already registered
    */
    public void addListener(ObjectPairHandler listener) {
        try {
            if (null == listener) return;
            for (WeakReference<ObjectPairHandler> h : listeners) {
                if (listener.equals(h.get())) {
                    return;
                }
                if (stopAfterOne) break;
            }
            
            listeners.add(new WeakReference(listener));
        } catch(Exception e) {
            ErrorLog.log(e);
        }
    }
    
    public void clearListeners() {
        listeners.clear();
    }
    
    /**
    * Passes both values to every live listener, newest first, and drops collected ones
    */
    public void dispatch(Object a, Object b) {
        try {
            // Walking backwards keeps the unvisited indices valid after remove(i).
            for (int i = listeners.size() - 1; i >= 0; --i) {
                ObjectPairHandler h = listeners.get(i).get();
                if (h != null) {
                    h.accept(a, b);
                    if (!stopAfterOne) continue;
                }
                listeners.remove(i);
                if (stopAfterOne) break;
            }
        } catch(Exception e) {
            ErrorLog.log(e);
        }
    }
    
    
}
