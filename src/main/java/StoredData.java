/*
 * Writes and reads one record to a RandomAccessFile: a version int, then index, array length,
 * enabled flag, label and the ints. Only version 1000 is written or accepted. loaded ends true
 * only after a full record is read.
 */
import java.io.RandomAccessFile;

public class StoredData
{
    public void write(RandomAccessFile out)
    {
		try
		{
			int fileVersion = 1000;
			out.writeInt(fileVersion);

			if (fileVersion == 1000)
			{
				out.writeInt(index);
				// The length comes before the entries so the reader can size its array first.
				out.writeInt(values.length);
				out.writeBoolean(enabled);
				out.writeUTF(label);

				for (int k = 0; k < values.length; k++)
				{
					out.writeInt(values[k]);
				}
			}
		} catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
    }

    /**
     * The result is never below 1, so {0, -3} or an empty array gives 1.
     */
    public int getMaxValue() { 
        int max = 1;
        for (int k = 0; k < values.length; k++)
        {
            max = Math.max(max, values[k]);
        }
        return max;
    }

    public StoredData()
    {
		loaded = true;
    }

    public StoredData(RandomAccessFile in)
    {
		loaded = true;

		try
		{
			loaded = false;
			int fileVersion = in.readInt();

			if (fileVersion == 1000)
			{
				this.index = in.readInt();
				int length = in.readInt();
				// The array is reallocated only when the stored length differs from the current
				// one, which holds 100 by default.
				if(length != values.length)
					values = new int[length];

				this.enabled = in.readBoolean();
				this.label = in.readUTF();

				for (int k = 0; k < values.length; k++)
				{
					values[k] = in.readInt();
				}

				loaded = true;
				return;
			}
		} catch (Exception ex)
		{
			loaded = false;
		}
    }

	public boolean loaded;
	public boolean enabled;
	public String label = "";
	public int[] values = new int[100];
	public int index = -9999;
	public int version;
	public boolean dirty = false;
}
