public class SharedState {
    public static boolean enabled;
    public static int counter;
    /**
     * Each instance gets its own buffer, unlike the static fields every user shares.
     */
    public DataSet2 buffer = new DataSet2();

    /** debug flag read by LwrsWidget; nothing sets it */
    public static boolean active;
}
