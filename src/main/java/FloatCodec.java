/** Samples stored as bytes. */
public class FloatCodec
{
	/** the big-endian IBM floats of the bytes, as many as the array takes */
	public static void bytesToFloats(byte[] bytes, float[] values)
	{
		// A wrapped ByteBuffer reads big-endian by default.
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(bytes);
		// Stops at the last whole four-byte group. Trailing bytes are ignored, and values past the
		// data keep their old contents.
		for (int i = 0; i < values.length && 4 * i + 3 < bytes.length; i++)
			values[i] = SampleFormat.ibmToFloat(buffer.getInt(4 * i));
	}
}
