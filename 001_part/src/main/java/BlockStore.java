/** The store that FloatBlocks belong to. */
public class BlockStore {
}
