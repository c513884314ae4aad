/*
 * Picks records of a DataSource by position or by an int field's value and returns them through
 * the source's own subset. Each public method first checks the source, and the field-based ones
 * the field, throwing an Exception instead of returning null.
 */
import java.util.ArrayList;
import java.util.TreeSet;

/** Checked selections of a DataSource's records. */
public class Checks {

    public static void notNull(DataSource source) throws Exception {
        if (source == null) throw new Exception("no data source");
    }

    /** the records from start on, count of them at most */
    public static DataSource range(DataSource source, int start, int count) throws Exception {
        notNull(source);
        // A start past the end is not rejected; it just yields an empty subset.
        if (start < 0 || count < 0) throw new Exception("bad record range " + start + ", " + count);
        ArrayList<Candidate> list = new ArrayList<>();
        // The end is clamped to the source's size: with 10 records, start 8 and count 5 give
        // records 8 and 9.
        for (int i = start; i < Math.min(source.size(), start + count); i++) list.add(source.get(i));
        return source.subset(list);
    }

    protected static int field(DataSource source, String group, String name) throws Exception {
        notNull(source);
        int field = source.indexOf(group, name);
        // A negative index from indexOf means the group and name name no column.
        if (field < 0) throw new Exception("no column " + group + " " + name);
        return field;
    }

    /** the distinct int values of the field, in ascending order */
    public static ArrayList<Integer> indices(DataSource source, String group, String name) throws Exception {
        int field = field(source, group, name);
        // The TreeSet drops duplicates and sorts: values 3, 1, 3 give [1, 3].
        TreeSet<Integer> set = new TreeSet<>();
        for (int i = 0; i < source.size(); i++) set.add(source.get(i).values().getInt(field));
        return new ArrayList<>(set);
    }

    /** the records whose field holds the value */
    public static DataSource column(DataSource source, String group, String name, int value) throws Exception {
        int field = field(source, group, name);
        ArrayList<Candidate> list = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).values().getInt(field) == value) list.add(source.get(i));
        }
        return source.subset(list);
    }
}
