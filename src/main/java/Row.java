import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * A list of values addressed by index: one column of a table (BoolColumn, TextRecord,
 * IntColumn keep their own storage and override these methods) or the values of one
 * DataSource record. The base class keeps each value as an object of its ValueType
 * (of any type when the type is null); an unset value reads as 0, false or "".
 */
public class Row {

    public String name = "";
    protected ValueType type;
    protected ArrayList<Object> cells = new ArrayList<>();
    public boolean changed;

    public Row() {
    }

    public Row(String name, ValueType type) {
        this.name = name;
        this.type = type;
    }

    public String getTypeName() {
        return type == null ? "" : type.Description;
    }

    public ValueType getType() {
        return type;
    }

    /**
     * A shallow copy: the new row has its own list, so put on one row leaves the other alone, but
     * both share the value objects.
     */
    public Row copy() {
        Row row = new Row(name, type);
        row.cells.addAll(cells);
        return row;
    }

    /** keeps the first count values */
    public void resize(int count) {
        while (cells.size() > count) cells.remove(cells.size() - 1);
    }

    public void removeAt(int index) {
        // An index past the stored values is ignored, since it already reads as unset.
        if (index < cells.size()) cells.remove(index);
    }

    /** the base keeps its order; TextRecord sorts its items */
    public void sortItems(int direction) {
    }

    // hooks for subclasses: after a fill, and after one value changed
    public void update() {
        // The base keeps no derived state, so update only clears the changed flag.
        changed = false;
    }

    public void initialize() {
        update();
    }

    public void markChanged(int index) {
        changed = true;
    }

    /**
     * put calls this on every set, so a subclass can override it; the base just marks the row
     * changed.
     */
    public void notifyChanged(int index) {
        markChanged(index);
    }

    public void write(RandomAccessFile file) throws Exception {
        // A tag and format version 1000, both checked by read, then each value as a presence flag
        // and its text, so null survives the round trip.
        file.writeInt(0x524F57);
        file.writeInt(1000);
        file.writeUTF(name);
        file.writeInt(cells.size());
        for (Object value : cells) {
            file.writeBoolean(value != null);
            file.writeUTF(value == null ? "" : value.toString());
        }
    }

    public void read(RandomAccessFile file) throws Exception {
        // Values come back as text and pass through convert, so a typed row gets its types back
        // while a row with a null type gets strings.
        if (file.readInt() != 0x524F57) throw new Exception("not a column");
        if (file.readInt() != 1000) throw new Exception("unsupported column version");
        name = file.readUTF();
        int count = file.readInt();
        cells.clear();
        for (int i = 0; i < count; i++) {
            boolean set = file.readBoolean();
            String text = file.readUTF();
            cells.add(set ? convert(text) : null);
        }
    }

    protected Object cell(int index) {
        // Reads past the end give null, which the getters turn into 0, false or "".
        return index < cells.size() ? cells.get(index) : null;
    }

    protected void put(int index, Object value) throws Exception {
        // Converted before the list grows, so text that fails to parse throws and leaves the row
        // unchanged.
        Object v = convert(value);
        while (cells.size() <= index) cells.add(null);
        cells.set(index, v);
        notifyChanged(index);
    }

    /**
     * Null and blank text read as 0 and booleans as 1 or 0; other text must parse as a double or
     * NumberFormatException is thrown.
     */
    protected static double number(Object value) {
        if (value == null) return 0;
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        String text = value.toString().trim();
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** the value as this row's type keeps it */
    protected Object convert(Object value) {
        if (type == null || value == null) return value;
        switch (type) {
            // Int keeps the whole part and stops at the int limits; Short narrows through int and
            // wraps, e.g. 40000 becomes -25536.
            case Int: return (int) number(value);
            case Short: return (short) number(value);
            case Float: return (float) number(value);
            case Double: return number(value);
            // Text is true only if it is "true" in any case; any other value is true when its
            // number is not 0.
            case Bool: return value instanceof String ? Boolean.parseBoolean((String) value) : number(value) != 0;
            default: return value.toString();
        }
    }

    public void setBool(int index, boolean value) throws Exception { put(index, value); }

    public boolean getBool(int index) throws Exception {
        Object v = cell(index);
        if (v instanceof String) return Boolean.parseBoolean((String) v);
        return v instanceof Boolean ? (Boolean) v : number(v) != 0;
    }

    public void setLong(int index, long value) throws Exception { put(index, value); }

    public long getLong(int index) throws Exception {
        Object v = cell(index);
        // Stored numbers are read as long directly, so longs keep precision beyond the 2^53 a
        // double holds exactly.
        return v instanceof Number ? ((Number) v).longValue() : (long) number(v);
    }

    public void setInt(int index, int value) throws Exception { put(index, value); }

    /**
     * Narrowed from long, so values outside the int range wrap.
     */
    public int getInt(int index) throws Exception { return (int) getLong(index); }

    public void setFloat(int index, float value) throws Exception { put(index, value); }

    public float getFloat(int index) throws Exception { return (float) getDouble(index); }

    public void setDouble(int index, double value) throws Exception { put(index, value); }

    public double getDouble(int index) throws Exception { return number(cell(index)); }

    public void setString(int index, String value) throws Exception { put(index, value); }

    public String getString(int index) throws Exception {
        Object v = cell(index);
        return v == null ? "" : v.toString();
    }

    /** the value as text (the width is the caller's to apply) */
    public String getText(int index, int width) throws Exception { return getString(index); }

    public String getText(int index) throws Exception { return getString(index); }

    public void setValue(int index, double value) throws Exception { setDouble(index, value); }

    public void setValue(int index, float value) throws Exception { setFloat(index, value); }

    public void setValue(int index, int value) throws Exception { setInt(index, value); }

    public void setValue(int index, boolean value) throws Exception { setBool(index, value); }

    public void setValue(int index, String value) throws Exception { setString(index, value); }

    public void set(int index, int value) throws Exception { setInt(index, value); }

    // StartupLauncher's merge: getConfig shows MergeDialog once; its copy jobs (null when cancelled) and the new project's name
    protected MergeDialog merge;

    /**
     * The dialog is created on the first call only; later calls return the same config.
     */
    public Config4 getConfig() {
        if (merge == null) merge = new MergeDialog();
        return merge.config;
    }

    public String getProjectName() { return merge == null ? null : merge.projectName; }
}
