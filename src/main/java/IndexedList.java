import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** Items by a key of one or more ints, in the order they were put. */
public class IndexedList<T> {

    protected final LinkedHashMap<List<Integer>, T> map = new LinkedHashMap<>();

    /**
     * A list of boxed values compares and hashes by content, so equal int sequences find the same
     * entry; key(1, 2) differs from key(2, 1).
     */
    protected static List<Integer> key(int... keys) {
        return Arrays.asList(Arrays.stream(keys).boxed().toArray(Integer[]::new));
    }

    /** puts the item under the key, replacing the one there */
    public void put(T item, int... keys) { map.put(key(keys), item); }

    /**
     * Same as put; an existing key keeps its first position.
     */
    public void add(T item, int... keys) { put(item, keys); }

    /** the item under the key, or null */
    public T get(int... keys) { return map.get(key(keys)); }

    public boolean contains(int... keys) { return map.containsKey(key(keys)); }

    public boolean containsKey(int... keys) { return contains(keys); }

    /**
     * A fresh copy in insertion order, so changing it leaves the map alone.
     */
    public ArrayList<T> values() { return new ArrayList<>(map.values()); }

    public ArrayList<T> items() { return values(); }

    public void clear() { map.clear(); }
}
