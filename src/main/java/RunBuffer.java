import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** One sorted run of ExternalSorter's merge: its file of records, read a bufferful at a time; cursor is the next record in the buffer. */
public class RunBuffer
{
	final ExternalSorter owner;
	public String path;
	public RandomAccessFile file;
	public ByteBuffer buffer;
	/** the records of the run, those read so far, those in the buffer, and the next one there */
	public int count;
	public int loaded;
	public int length;
	public int cursor;

	public RunBuffer(ExternalSorter owner)
	{
		this.owner = owner;
	}

	/** reads the run's next records into the buffer, as many as it holds; none at the run's end */
	public void load() throws Exception
	{
		// Whole records only, e.g. a 65536-byte buffer with 240-byte records holds 273 of them.
		length = Math.min(count - loaded, buffer.capacity() / owner.recordSize);
		cursor = 0;
		if (length > 0)
			try (RandomAccessFile in = new RandomAccessFile(path, "r"))
			{
				// Long arithmetic keeps offsets past 2 GiB from overflowing.
				in.seek((long) loaded * owner.recordSize);
				// Fills the buffer from index 0; array() requires a buffer backed by an array.
				in.readFully(buffer.array(), 0, length * owner.recordSize);
			}
		loaded += length;
	}
}
