/** The store that FloatBlocks belong to. */
public class BlockStore {

    /** runs the store's work, which lies outside the first commit */
    public static void execute() {
    }
}
