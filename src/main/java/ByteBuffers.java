/** Buffers under the name BoolColumn uses. */
public class ByteBuffers extends Buffers {
}
