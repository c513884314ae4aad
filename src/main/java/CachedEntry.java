/** The table file of one key of a DataFileReader, loaded once and saved on request. */
public class CachedEntry {

    /** guard flag read by Settings3; nothing sets it */
    public static boolean enabled;

    public boolean modified;
    public DataTable table = new ColumnTable();

    public void load(String path) throws Exception {
        table.readFile(path);
    }

    public void save(String path) throws Exception {
        table.writeFile(path);
        // Cleared only after writeFile returns, so a failed write leaves modified set.
        modified = false;
    }
}
