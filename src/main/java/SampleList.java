import java.util.ArrayList;

/** A list of long values (keys, samples) set by their place in it; a place not set holds 0. */
public class SampleList
{
	protected final ArrayList<Long> values = new ArrayList<Long>();

	public void put(int index, long value)
	{
		// Gaps are padded with 0 so any index can be set; get past the end throws
		// IndexOutOfBoundsException.
		while (values.size() <= index)
			values.add(0L);
		values.set(index, value);
	}

	public void set(int index, long value) { put(index, value); }

	public long get(int index) { return values.get(index); }
}
