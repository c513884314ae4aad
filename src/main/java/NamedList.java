import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Named items of the open project (its grids, its point sets), the first of them the active one. */
public class NamedList<T>
{
	protected final LinkedHashMap<String, T> items = new LinkedHashMap<String, T>();

	/**
	 * Re-adding an existing name replaces its item but keeps its place, so the active item stays
	 * first.
	 */
	public void add(String name, T item) { items.put(name, item); }

	/** the item of that name, or null */
	public T find(String name) { return items.get(name); }

	/** the active item, or null when there is none */
	public T getActive() { return items.isEmpty() ? null : items.values().iterator().next(); }

	public ArrayList<String> getNames() { return new ArrayList<String>(items.keySet()); }
}
