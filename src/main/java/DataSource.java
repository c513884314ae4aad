import java.util.ArrayList;

/**
 * A set of records (Candidate) with named fields. A field is named by a group and a name and
 * has a ValueType; its index addresses the value in each record's Row. The source is its own
 * schema: getSchema() and columns() return it.
 */
public class DataSource {

    /**
     * The three field lists run in parallel: index i in each describes the same field, so they are
     * only added to or cleared together.
     */
    protected final ArrayList<String> groups = new ArrayList<>();
    protected final ArrayList<String> names = new ArrayList<>();
    protected final ArrayList<ValueType> types = new ArrayList<>();
    protected final ArrayList<Candidate> records = new ArrayList<>();

    public DataSource getSchema() { return this; }

    public DataSource columns() { return this; }

    /** the field's index, or -1 when there is no such field */
    public int getFieldIndex(String group, String name) {
        for (int i = 0; i < names.size(); i++) {
            // Group and name compare exactly and case-sensitively. A field stored with a null
            // group or name throws here.
            if (groups.get(i).equals(group) && names.get(i).equals(name)) return i;
        }
        return -1;
    }

    /** the field's index; an existing field of that group and name is kept */
    public int addField(String group, String name, ValueType type) {
        int index = getFieldIndex(group, name);
        // An existing field returns its index and keeps its first type; the type passed in is
        // ignored.
        if (index >= 0) return index;
        groups.add(group);
        names.add(name);
        types.add(type);
        return names.size() - 1;
    }

    public boolean hasField(String group, String name) { return getFieldIndex(group, name) >= 0; }

    /** the field's type, or null when there is no such field */
    public ValueType getFieldType(String group, String name) {
        int index = getFieldIndex(group, name);
        return index < 0 ? null : types.get(index);
    }

    public int addColumn(String group, String name, ValueType type) { return addField(group, name, type); }

    public int add(String group, String name, ValueType type) { return addField(group, name, type); }

    public boolean hasColumn(String group, String name) { return hasField(group, name); }

    public int getColumnIndex(String group, String name) { return getFieldIndex(group, name); }

    public int indexOf(String group, String name) { return getFieldIndex(group, name); }

    public Candidate appendRecord() {
        Candidate record = new Candidate();
        records.add(record);
        return record;
    }

    public Candidate append() { return appendRecord(); }

    public Candidate getRecord(int index) { return records.get(index); }

    public Candidate get(int index) { return records.get(index); }

    public int getRecordCount() { return records.size(); }

    public int count() { return records.size(); }

    public int size() { return records.size(); }

    /** drops the records, and the fields too when asked */
    public void clear(boolean fields) {
        // When the fields are kept, their indices stay valid for records appended later.
        records.clear();
        if (fields) {
            groups.clear();
            names.clear();
            types.clear();
        }
    }

    /** a source with the same fields and the given records (the records are shared) */
    public DataSource subset(Iterable<Candidate> list) {
        DataSource source = new DataSource();
        // The field lists are copied, so a field added to the subset leaves this source unchanged.
        // The records are the same objects in both sources.
        source.groups.addAll(groups);
        source.names.addAll(names);
        source.types.addAll(types);
        for (Candidate record : list) source.records.add(record);
        return source;
    }
}
