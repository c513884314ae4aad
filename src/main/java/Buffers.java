import java.nio.ByteBuffer;

/** Reusable byte buffers, one per slot, grown as needed; each allocate returns its slot's buffer rewound. */
public class Buffers {

    private static final ByteBuffer[] slots = new ByteBuffer[16];

    public static synchronized ByteBuffer allocate(int slot, int bytes) {
        // slot must be 0 to 15. Callers of the same slot share one buffer.
        ByteBuffer buffer = slots[slot];
        if (buffer == null || buffer.capacity() < bytes) {
            // Never smaller than 1024 bytes, so the limit after clear() can exceed the requested
            // size.
            buffer = ByteBuffer.allocate(Math.max(bytes, 1024));
            slots[slot] = buffer;
        }
        buffer.clear();
        return buffer;
    }
}
