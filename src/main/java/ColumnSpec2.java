/**
 * Holds one column's name, label, value type, width, source type and decimal count as public
 * mutable fields; copy() gives a new instance with the same six values.
 */
public class ColumnSpec2 {

    public String name;
    public String label;
    public ValueType type;
    public int width;
    public ValueType sourceType;
    public int decimals;

    public ColumnSpec2(final String name, final String label, final ValueType type, final int width) {
        this.width = -999999;
        this.decimals = -999;
        this.name = name;
        this.label = label;
        this.type = type;
        this.width = width;
    }

    public ColumnSpec2 copy() {
        // The constructor takes only four values, so sourceType and decimals are set afterwards to
        // finish the copy.
        final ColumnSpec2 copy = new ColumnSpec2(this.name, this.label, this.type, this.width);
        copy.sourceType = this.sourceType;
        copy.decimals = this.decimals;
        return copy;
    }
}
