import java.util.HashMap;

/** Ids, each with the index (a row) that it stands for. */
public class IdSet {

    protected final HashMap<Integer, Integer> map = new HashMap<>();

    public void put(int id, int index) { map.put(id, index); }

    public boolean contains(int id) { return map.containsKey(id); }

    /** the id's index, or -1 when the set has no such id */
    public int indexOf(int id) {
        // A null from the map means the id is absent; unboxing it straight away would throw.
        Integer index = map.get(id);
        return index == null ? -1 : index;
    }

    /**
     * Same as indexOf: -1 for an id not in the set.
     */
    public int get(int id) { return indexOf(id); }

    /** the index of an id held as a number */
    public int lookup(double id) { return indexOf((int) id); }

    public int size() { return map.size(); }

    public void clear() { map.clear(); }
}
