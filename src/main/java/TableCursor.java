/**
 * Pairs a mutable public index with a table reference fixed at construction.
 */
public class TableCursor {

    public int index;
    final DataTable table;

    protected TableCursor(final DataTable table) {
        this.table = table;
    }
}
