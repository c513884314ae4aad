import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * A SEG-Y file: a 3200-byte text header, a 400-byte binary header, then the traces,
 * each a 240-byte header and its samples in the format and byte order the file states.
 * A file whose headers are not those of SEG-Y, or whose length is not a whole number
 * of traces, is not valid.
 */
public class DataFile
{
	/**
	 * The file header is the 3200-byte text header plus the 400-byte binary header.
	 */
	public static final int FILE_HEADER_SIZE = 3600;
	public static final int TRACE_HEADER_SIZE = 240;

	protected String path = "";
	protected boolean valid = false;
	protected long size = 0;
	protected final byte[] textHeader = new byte[3200];
	protected final FileHeader2 header = new FileHeader2();
	protected int recordCount = 0;
	protected RandomAccessFile stream;

	/** reads the headers of the file at the path */
	public void load(String path)
	{
		this.path = path;
		valid = false;
		recordCount = 0;
		// A failed close is ignored; dropping the stream makes readRecord reopen at the new path.
		try { close(); } catch (IOException e) { stream = null; }
		try (RandomAccessFile in = new RandomAccessFile(path, "r"))
		{
			size = in.length();
			// A file shorter than its headers stays invalid, with recordCount 0.
			if (size < FILE_HEADER_SIZE)
				return;
			byte[] head = new byte[FILE_HEADER_SIZE];
			in.readFully(head);
			System.arraycopy(head, 0, textHeader, 0, textHeader.length);
			// The slice makes offsets relative to the binary header, so 96 is file byte 3296
			// counted from 0, and 16, 20 and 24 are 3216, 3220 and 3224.
			ByteBuffer binary = ByteBuffer.wrap(head, 3200, 400).slice();
			// rev 2 writes 0x01020304 at byte 3297 in the file's byte order; older files are
			// big-endian, unless their format code reads right only the other way round
			int order = binary.getInt(96);
			// Little-endian is used when the marker reads reversed, or when there is no marker and
			// the big-endian format code is unknown.
			if (order == 0x04030201 || (order != 0x01020304 && SampleFormat.fromCode(binary.getShort(24)) == null))
				binary.order(ByteOrder.LITTLE_ENDIAN);
			header.byteOrder = binary.order();
			// Masking with 0xffff reads the shorts as unsigned, from 0 to 65535.
			header.sampleInterval = binary.getShort(16) & 0xffff;
			header.sampleCount = binary.getShort(20) & 0xffff;
			header.format = SampleFormat.fromCode(binary.getShort(24));
			// An unknown format or zero samples leaves valid false.
			if (header.format == null || header.sampleCount < 1)
				return;
			setFormat(header.format);
			// For example, 1000 four-byte samples give a recordSize of 4240, and 3600 + 10 * 4240
			// = 46000 bytes is valid with 10 records.
			valid = (size - FILE_HEADER_SIZE) % header.recordSize == 0;
		}
		catch (IOException e)
		{
			valid = false;
		}
	}

	public void open(String path) { load(path); }

	/** reads the samples in this format instead of the one the file states */
	public void setFormat(SampleFormat format)
	{
		header.format = format;
		header.recordSize = TRACE_HEADER_SIZE + header.sampleCount * format.bytes;
		// Integer division drops a trailing partial trace, so recordCount can be nonzero for an
		// invalid file.
		recordCount = (int) ((size - FILE_HEADER_SIZE) / header.recordSize);
	}

	public boolean isValid() { return valid; }

	public boolean isLoaded() { return valid; }

	public String getPath() { return path; }

	public long getSize() { return size; }

	public int getRecordCount() { return recordCount; }

	public int getRecordSize() { return header.recordSize; }

	public FileHeader2 getFormat() { return header; }

	/** the text header as 40 lines of 80 characters, EBCDIC or ASCII as it was written */
	public String getTextLines()
	{
		// 0xC3 is 'C' in EBCDIC, the usual first character of the text header.
		boolean ebcdic = (textHeader[0] & 0xff) == 0xC3;
		String text = new String(textHeader, ebcdic ? Charset.forName("IBM037") : Charset.forName("ISO-8859-1"));
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < 40; i++)
			lines.append(text, i * 80, i * 80 + 80).append('\n');
		return lines.toString();
	}

	/** trace index (from 0): its header and samples, in the file's byte order */
	public ByteBuffer readRecord(int index) throws IOException
	{
		// The stream is opened on first use and kept open until close or the next load.
		if (stream == null)
			stream = new RandomAccessFile(path, "r");
		byte[] bytes = new byte[header.recordSize];
		// The long cast keeps offsets past 2 GiB from overflowing int.
		stream.seek(FILE_HEADER_SIZE + (long) index * header.recordSize);
		stream.readFully(bytes);
		return ByteBuffer.wrap(bytes).order(header.byteOrder);
	}

	/** the samples of a record that readRecord returned */
	public float[] getSamples(ByteBuffer record)
	{
		float[] samples = new float[header.sampleCount];
		for (int i = 0; i < samples.length; i++)
			samples[i] = header.format.read(record, TRACE_HEADER_SIZE + i * header.format.bytes);
		return samples;
	}

	public void close() throws IOException
	{
		if (stream != null)
			stream.close();
		stream = null;
	}

	/** the header mapping that readRows reads the trace headers through; null (or empty) for the SEG-Y defaults */
	protected FieldSchema schema;

	public void setSchema(FieldSchema schema) { this.schema = schema; }

	/**
	 * reads the records of the indices (the first count of them; indices past the end are skipped)
	 * into new records of the set: with headers, each field of the mapping into the column of its
	 * name (added when missing), the record's id its trace index; with samples, the samples, the
	 * file's sample interval and start 0
	 */
	public void readRows(DataSet2 set, int[] indices, int count, boolean headers, boolean samples) throws IOException
	{
		FieldSchema fields = schema;
		if (fields == null || !fields.isLoaded())
		{
			fields = new FieldSchema();
			fields.setDefaults();
		}
		int[] columns = new int[fields.size()];
		for (int f = 0; f < columns.length; f++)
		{
			columns[f] = set.getSchema().indexOf(fields.get(f).name);
			if (columns[f] < 0)
			{
				set.getSchema().add(fields.get(f).name, 0, fields.get(f).valueType);
				columns[f] = set.getSchema().size() - 1;
			}
		}
		for (int i = 0; i < count && i < indices.length; i++)
		{
			// An index out of range adds no record, so the set can gain fewer than count records.
			if (indices[i] < 0 || indices[i] >= recordCount)
				continue;
			ByteBuffer buffer = readRecord(indices[i]);
			Record record = set.addRecord();
			record.id = indices[i];
			for (int f = 0; headers && f < columns.length; f++)
				record.setDouble(columns[f], fields.readValue(buffer, 0, f));
			if (samples)
			{
				float[] values = getSamples(buffer);
				record.getSignal().setSamples(values, values.length);
				// The SEG-Y sample interval is in microseconds; dividing by 1000 gives
				// milliseconds.
				record.getSignal().setStep(header.sampleInterval / 1000f);
				record.getSignal().setStart(0);
			}
		}
	}

	/** the file's path, that a step hands on to name the source of its traces */
	public String getName() { return path; }

	public String getInfo() { return path; }

	public int getRowCount() { return getRecordCount(); }

	public void readRecords(DataSet2 set, int[] indices, int count, boolean headers, boolean samples) throws IOException { readRows(set, indices, count, headers, samples); }

	// The SEG-Y file inspector's names (ExportSplitPane and its views), and the header rewrite's copy

	protected final ChangeNotifier notifier = new ChangeNotifier();

	public FileHeader2 getHeader() { return getFormat(); }

	public String getFilePath() { return getPath(); }

	/** loads the file at the path, and tells the listeners of the notifier */
	public void setFilePath(String path)
	{
		load(path);
		notifier.fire(this, null);
	}

	public boolean isAvailable() { return isLoaded(); }

	public int getCount() { return getRecordCount(); }

	public int getItemCount() { return getRecordCount(); }

	/** told each time the file is loaded (setFilePath) */
	public ChangeNotifier getNotifier() { return notifier; }

	public ChangeNotifier getTable() { return notifier; }

	/** the whole file, read-only, in its byte order */
	public ByteBuffer getData() throws IOException
	{
		try (java.nio.channels.FileChannel channel = java.nio.channels.FileChannel.open(java.nio.file.Paths.get(path)))
		{
			// The mapping stays usable after the channel is closed.
			return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0, size).order(header.byteOrder);
		}
	}

	/** the 3200 bytes of the text header, as they were written */
	public byte[] getTextHeader() { return textHeader; }

	/** copies the file to output, the 4-byte field at byte position (from 0) of each trace header numbered first, first + step, ... */
	public void process(String output, int position, int first, int step) throws IOException
	{
		// Without copy options, Files.copy fails when output already exists.
		java.nio.file.Files.copy(java.nio.file.Paths.get(path), java.nio.file.Paths.get(output));
		try (RandomAccessFile out = new RandomAccessFile(output, "rw"))
		{
			ByteBuffer field = ByteBuffer.allocate(4).order(header.byteOrder);
			for (int i = 0; i < recordCount; i++)
			{
				out.seek(FILE_HEADER_SIZE + (long) i * header.recordSize + position);
				// putInt at index 0 rewrites the same four bytes each time, so first 1 and step 2
				// write 1, 3, 5, and so on.
				out.write(field.putInt(0, first + i * step).array());
			}
		}
	}
}
