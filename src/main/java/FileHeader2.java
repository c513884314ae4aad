import java.nio.ByteOrder;

/** What the 400-byte binary header of a SEG-Y file states: sample interval and count, sample format and byte order. */
public class FileHeader2
{
	/**
	 * Defaults are SEG-Y's standard big-endian byte order and IBM float samples.
	 */
	public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
	public SampleFormat format = SampleFormat.IbmFloat;
	/** microseconds */
	public int sampleInterval = 0;
	public int sampleCount = 0;
	/** bytes of one trace: its 240-byte header and its samples */
	public int recordSize = DataFile.TRACE_HEADER_SIZE;
}
