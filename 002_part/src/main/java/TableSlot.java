public class TableSlot {

    public DataSource dataSource;
    public String name;
    public int index;
    final PageLoader loader;

    public TableSlot(final PageLoader loader) {
        this.loader = loader;
        this.dataSource = null;
        this.name = "";
        this.index = -999;
    }
}
