/** One trace record of a data set: its place in the set and its header values, one for each field of the set's schema. */
public class Record
{
	protected final int index;
	public final double[] values;

	public Record(int index, int fieldCount)
	{
		this.index = index;
		values = new double[fieldCount];
	}

	public int getIndex() { return index; }

	/** the record's header values */
	public Record getData() { return this; }

	public double getValue(int field) { return values[field]; }

	/** how a view shows this record */
	public final Display settings = new Display();

	public static class Display
	{
		/** HighlightPanel's first option: the trace is highlighted */
		public boolean firstOption;
	}
}
