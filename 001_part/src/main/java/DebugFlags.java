/** The header of a kind of grid: the type id that its files start with and its cell count; and debug flags that nothing sets. */
public class DebugFlags {
    public static boolean enabled;
    public static boolean trace;
    public static int level;
    public static int mode;

    public int typeId;
    public int cellCount;

    public DebugFlags() {
    }

    public DebugFlags(int typeId) {
        this.typeId = typeId;
    }
}
