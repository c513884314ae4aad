/** Debug flags read by a few guards; nothing sets them. */
public class Debug {
    /**
     * Both default to false, so the guards that read them stay off.
     */
    public static boolean breakLoops;
    public static boolean enabled;
}
