import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Writes a SEG-Y file that DataFile reads: begin writes the text and binary headers (levelCount samples
 * a trace, levelStep ms apart, as big-endian IEEE floats); each write appends the set's records as traces,
 * each with the schema's fields at their bytes of the trace header (the record's value of the set's field of
 * that name) and the record's levels as its samples. A name that is not a whole path lies in the project.
 */
public class ContourWriter
{
	public String name = "";
	public float levelStep = 1;
	public int levelCount = 0;
	public FieldSchema schema = new FieldSchema();

	public String getPath()
	{
		return new File(name).isAbsolute() ? name : new File(AppContext3.getInstance().getProjectPath(), name).getPath();
	}

	public void begin() throws IOException
	{
		try (RandomAccessFile out = new RandomAccessFile(getPath(), "rw"))
		{
			// Truncate first so the headers start the file and write appends after them, not after
			// an earlier file's traces.
			out.setLength(0);
			// The text header is the file header less the 400-byte binary header, padded with
			// spaces; only the first 80 bytes take the title.
			byte[] text = new byte[DataFile.FILE_HEADER_SIZE - 400];
			Arrays.fill(text, (byte) ' ');
			byte[] title = ("C 1 " + new File(name).getName()).getBytes(StandardCharsets.ISO_8859_1);
			System.arraycopy(title, 0, text, 0, Math.min(80, title.length));
			out.write(text);
			ByteBuffer binary = ByteBuffer.allocate(400);
			// The sample interval is stored in microseconds: a levelStep of 1 ms gives 1000. The
			// short cast wraps for steps above 32.767 ms.
			binary.putShort(16, (short) Math.round(levelStep * 1000));
			binary.putShort(20, (short) levelCount);
			binary.putShort(24, (short) SampleFormat.IeeeFloat.code);
			out.write(binary.array());
		}
	}

	public void writeHeader() throws IOException { begin(); }

	/** appends the records of the set (the flag is the caller's: they are always appended) */
	public void write(DataSet2 set, boolean flag) throws IOException
	{
		int[] fields = new int[schema.size()];
		for (int f = 0; f < fields.length; f++)
			fields[f] = set.getSchema().indexOf(schema.get(f).name);
		ByteBuffer trace = ByteBuffer.allocate(DataFile.TRACE_HEADER_SIZE + 4 * levelCount);
		float[] samples = new float[levelCount];
		try (RandomAccessFile out = new RandomAccessFile(getPath(), "rw"))
		{
			// Traces go after whatever begin and earlier writes left, so begin must run first.
			out.seek(out.length());
			for (int r = 0; r < set.getCount(); r++)
			{
				Record record = set.getRecord(r);
				// Cleared for each record, so bytes no field covers stay zero.
				Arrays.fill(trace.array(), (byte) 0);
				for (int f = 0; f < fields.length; f++)
				{
					FixedWidthRecord field = schema.get(f);
					// A missing value is written as 0.
					double value = record.isMissing(fields[f]) ? 0 : record.getDouble(fields[f]);
					switch (field.valueType)
					{
						case Short: trace.putShort(field.sequence, (short) Math.round(value)); break;
						case Float: trace.putFloat(field.sequence, (float) value); break;
						case Double: trace.putDouble(field.sequence, value); break;
						default: trace.putInt(field.sequence, (int) Math.round(value)); break;
					}
				}
				// Cleared each record so one record's levels never carry into the next.
				Arrays.fill(samples, 0);
				record.getLevels().copyTo(samples);
				for (int i = 0; i < levelCount; i++)
					trace.putFloat(DataFile.TRACE_HEADER_SIZE + 4 * i, samples[i]);
				out.write(trace.array());
			}
		}
	}
}
