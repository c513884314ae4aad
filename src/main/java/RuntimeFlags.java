/** Flags read by a few guards; nothing sets them. */
public class RuntimeFlags {
    public static boolean enabled;
    public static boolean active;
    public static boolean singlePass;
    public static boolean toggle;
    /**
     * Reads 0 and the booleans read false, since nothing assigns them.
     */
    public static int loopBreak;
}
