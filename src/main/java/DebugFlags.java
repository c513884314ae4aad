/** The header of a kind of grid: the type id that its files start with and its cell count; and debug flags that nothing sets. */
public class DebugFlags {
    /**
     * The static flags default to false and 0. DatabaseConnector reads mode to choose its URL
     * prefix.
     */
    public static boolean enabled;
    public static boolean trace;
    public static int level;
    public static int mode;

    public int typeId;
    public int cellCount;

    public DebugFlags() {
    }

    /**
     * Sets only the type id; cellCount stays 0.
     */
    public DebugFlags(int typeId) {
        this.typeId = typeId;
    }

    /** an editor of values of the project's station tables (OffsetAdjuster): the records it applies, the gain (%) in its field */
    public DataSet2 dataSet = new DataSet2();
    public javax.swing.JTextField gain = new javax.swing.JTextField();
    protected final ChangeNotifier notifier = new ChangeNotifier();

    /**
     * Callers register on this notifier; nothing in this class fires it.
     */
    public ChangeNotifier getNotifier() { return notifier; }

    public String getLabel() { return ""; }

    public String getCategory() { return ""; }

    public String getTypeName() { return ""; }

    public boolean isEnabled() { return false; }

    /** applies the records to the first station table (the sources) */
    public void applyPrimary() { }

    /** applies the records to the second station table (the receivers) */
    public void applySecondary() { }
}
