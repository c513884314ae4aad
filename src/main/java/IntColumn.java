/** A column of ints. */
public class IntColumn extends Row {

    /**
     * Row receives the name and the Int value type.
     */
    public IntColumn(String name) {
        super(name, ValueType.Int);
    }

    /**
     * Passes any exception from Row's getInt to the caller.
     */
    public int get(int index) throws Exception {
        return getInt(index);
    }
}
