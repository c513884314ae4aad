import java.io.RandomAccessFile;

/**
 * The data file of a cross-section: a header (the filter value it was written for, the sizes of a
 * record's header and of a record, the sample step and count, the count of records and whether it was
 * finished), then the records of every point as their point files hold them. It is loaded once
 * written whole, or read so.
 */
public class DataStore2
{
	/**
	 * Header offsets: filter value 0, header size 8, record size 12, step 16, sample count 20,
	 * record count 24, finished flag 28, for 32 bytes in all.
	 */
	protected static final int FINISHED_AT = 28;

	protected final String path;
	protected RandomAccessFile file;
	protected double filterValue;
	protected int recordSize, records;
	protected boolean loaded = false;

	public DataStore2(String path)
	{
		this.path = path;
		if (!FileUtil.fileExists(path))
			return;
		try (RandomAccessFile in = new RandomAccessFile(path, "r"))
		{
			// Only the filter value and the flag are read; recordSize and records stay 0.
			filterValue = in.readDouble();
			in.seek(FINISHED_AT);
			loaded = in.readInt() == 1;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public void startWrite(double filterValue, int headerSize, int recordSize, float stepSize, int sampleCount) throws Exception
	{
		this.filterValue = filterValue;
		this.recordSize = recordSize;
		records = 0;
		loaded = false;
		file = new RandomAccessFile(path, "rw");
		// Truncating keeps the old records out of the new file.
		file.setLength(0);
		file.writeDouble(filterValue);
		file.writeInt(headerSize);
		file.writeInt(recordSize);
		file.writeFloat(stepSize);
		file.writeInt(sampleCount);
		file.writeInt(records);
		file.writeInt(0);
	}

	/** the records of the set, each as its point file holds it (its headerBytes) */
	public void append(DataSet2 set) throws Exception
	{
		for (int i = 0; i < set.size(); i++)
			file.write(set.get(i).headerBytes.array(), 0, recordSize);
		records += set.size();
	}

	public void finishWrite() throws Exception
	{
		// The count and the flag come last, so an unfinished file reads as not loaded.
		file.seek(FINISHED_AT - 4);
		file.writeInt(records);
		file.writeInt(1);
		file.close();
		loaded = true;
	}

	public boolean isLoaded() { return loaded; }

	public double getFilterValue() { return filterValue; }
}
