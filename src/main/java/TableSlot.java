/**
 * Holds a data source, name and index, which start as null, empty and -999, plus a loader fixed at
 * construction.
 */
public class TableSlot {

    public DataSource table;
    public String name;
    public int index;
    final PageLoader loader;

    public TableSlot(final PageLoader loader) {
        this.loader = loader;
        this.table = null;
        this.name = "";
        this.index = -999;
    }
}
