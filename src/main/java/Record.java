/**
 * One trace record of a data set: its place in the set, its header values (one for each field of
 * the set's schema; a column added later reads as missing, NaN, until it is set), its samples and
 * the flags that the flow's steps set. getValues/values return the record itself, whose typed
 * getters and setters read and write the header values.
 */
public class Record implements NodeState
{
	protected final int index;
	public double[] values;
	/** the record's key (the trace number that it was read as) */
	public int id;
	public boolean selected, excluded, hidden, locked, overThreshold, trackerFlag;
	protected SignalBuffer signal;

	public Record(int index, int fieldCount)
	{
		this.index = index;
		values = new double[fieldCount];
	}

	public int getIndex() { return index; }

	/** the record's header values */
	public Record getData() { return this; }

	/** how a view shows this record */
	public final Display settings = new Display();

	public static class Display
	{
		/** HighlightPanel's first option: the trace is highlighted */
		public boolean firstOption;
	}

	/**
	 * Any column outside the array, negative ones included, reads as missing.
	 */
	public double getDouble(int column) { return column >= 0 && column < values.length ? values[column] : Double.NaN; }

	public void setDouble(int column, double value)
	{
		if (column >= values.length)
		{
			int old = values.length;
			// Grows the array to fit, and marks the skipped columns as missing; e.g. length 3 and
			// column 5 leave columns 3 and 4 NaN. A negative column still throws.
			values = java.util.Arrays.copyOf(values, column + 1);
			java.util.Arrays.fill(values, old, column, Double.NaN);
		}
		values[column] = value;
	}

	public boolean isMissing(int column) { return Double.isNaN(getDouble(column)); }

	/**
	 * A missing value casts to 0, so use isMissing to tell it from a real 0.
	 */
	public int getInt(int column) { return (int) getDouble(column); }

	/**
	 * NaN is not 0, so the isMissing test is what makes a missing value read false.
	 */
	public boolean getBoolean(int column) { return getDouble(column) != 0 && !isMissing(column); }

	public void setBoolean(int column, boolean value) { setDouble(column, value ? 1 : 0); }

	/** the samples, empty until some are set */
	public SignalBuffer getSignal()
	{
		// Created on first use, so hasSignal stays false until then.
		if (signal == null)
			signal = new SignalBuffer();
		return signal;
	}

	public boolean hasSignal() { return signal != null && signal.size() > 0; }

	public Record getValues() { return this; }

	public Record values() { return this; }

	public float getValue(int column) { return (float) getDouble(column); }

	public void setValue(int column, double value) { setDouble(column, value); }

	public void setInt(int column, int value) { setDouble(column, value); }

	public SignalBuffer getBuffer() { return getSignal(); }

	public SignalBuffer signal() { return getSignal(); }

	public SignalBuffer getTrace() { return getSignal(); }

	public boolean hasBuffer() { return hasSignal(); }

	// The jobs' names: the header values, and the samples (a contour's levels)

	public Record getFields() { return this; }

	public Record data() { return this; }

	public void set(int column, double value) { setDouble(column, value); }

	public int valueAt(int column) { return getInt(column); }

	public SignalBuffer getLevels() { return getSignal(); }

	public SignalBuffer samples() { return getSignal(); }

	// The model's and the table tools' names: the values by column, and the record's flag

	/** the sign that FlowFieldUpdater gives the record: 1, -1, or 0 where none */
	public int flag;

	public NodeState getState() { return this; }

	public NodeState state() { return this; }

	public NodeState fields() { return this; }

	public Record getFlags() { return this; }

	public void setFlag(int flag) { this.flag = flag; }

	/** whether the steps take the trace into account: not when it is excluded */
	public boolean isEnabled() { return !excluded; }

	// What SimulationRunner keeps on a record: whether a layer is defined at it, its estimates, and the sum of its corrections

	public boolean defined;
	public float codecEstimate, baseEstimate, flowRatio, demandEstimate;
	/**
	 * Final, so the sum belongs to this record for its whole life; it only ever grows through add.
	 */
	protected final Accumulator accumulator = new Accumulator();

	public Accumulator getAccumulator() { return accumulator; }

	/** a sum of values */
	public static class Accumulator
	{
		public double sum;

		public void add(double value) { sum += value; }
	}

	// CrossSection's names: the samples, and the bytes of its record in a point file

	public SignalBuffer getSamples() { return getSignal(); }

	public java.nio.ByteBuffer headerBytes;
}
