/**
 * Plain record of one slot's index, reference count, flags, last-use time and keys, bound to its
 * owning Store; keys starts null.
 */
public class CacheSlot {
    public int index;
    public int refCount;
    public int flags;
    public long lastUsed;
    public int[] keys;
    final Store owner;

    public CacheSlot(Store owner, int index) {
        this.owner = owner;
        this.refCount = 0;
        this.flags = 0;
        this.lastUsed = 0L;
        this.index = index;
    }
}
