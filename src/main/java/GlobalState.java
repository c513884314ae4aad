/** Debug counter read by IndexBucket; nothing sets it. */
public class GlobalState {
    /**
     * Never assigned here, so it keeps Java's default of 0.
     */
    public static int counter;
}
