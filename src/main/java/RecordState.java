/** Stop flag read by TextRecord's loops; nothing sets it. */
public class RecordState {
    /**
     * Static, so one flag stops every reading loop at once.
     */
    public static boolean halt;
}
