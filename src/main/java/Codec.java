/**
 * Spreads a value between a lower and an upper bound by the share (0 to 1) of a capacity that an estimate
 * fills, shaped by a Distribution: the share itself, its square, or (1 - e^(-3 share)) / (1 - e^-3). The
 * estimates and capacities are by column (order), from 1; one Codec serves the program.
 */
public class Codec
{
	/** the columns of a data set that apply reads (the group, lower, upper, estimate, capacity) and writes (value) */
	public static final String GROUP = "Codec", LOWER = "Lower", UPPER = "Upper", ESTIMATE = "Estimate", CAPACITY = "Capacity", VALUE = "Value";

	protected static final Codec instance = new Codec();

	public double lowerBound, upperBound;
	public float[] estimates = new float[2];
	public float[] capacities = new float[2];

	public static Codec getInstance() { return instance; }

	public float evaluate(int column, Distribution distribution)
	{
		// Estimate over capacity, clamped to [0, 1]: 30/40 gives 0.75. A zero capacity clamps to 1
		// or 0 by the estimate's sign, but 0/0 gives NaN, which passes through.
		double share = Math.max(0, Math.min(1, estimates[column] / capacities[column]));
		if (distribution == Distribution.Quadratic)
			share = share * share;
		else if (distribution == Distribution.Exponential)
			share = (1 - Math.exp(-3 * share)) / (1 - Math.exp(-3));
		// Lower 10, upper 20 and share 0.75 give 17.5.
		return (float) (lowerBound + share * (upperBound - lowerBound));
	}

	public static int toIndex(Distribution distribution) { return distribution.ordinal(); }

	/**
	 * An index outside the enum's range throws ArrayIndexOutOfBoundsException.
	 */
	public static Distribution fromIndex(int index) { return Distribution.values()[index]; }

	/** each record's value (GROUP, VALUE) from its bounds, estimate and capacity, by the project's distribution */
	public void apply(DataSet2 set)
	{
		FieldSchema schema = set.getSchema();
		int[] columns = { schema.addColumn(GROUP, LOWER, ColumnType.Double), schema.addColumn(GROUP, UPPER, ColumnType.Double),
			schema.addColumn(GROUP, ESTIMATE, ColumnType.Double), schema.addColumn(GROUP, CAPACITY, ColumnType.Double), schema.addColumn(GROUP, VALUE, ColumnType.Float) };
		for (int i = 0; i < set.getCount(); i++)
		{
			Record record = set.getRecord(i);
			lowerBound = record.getDouble(columns[0]);
			upperBound = record.getDouble(columns[1]);
			// Only slot 1 is filled, matching the evaluate(1, ...) call below.
			estimates[1] = record.getValue(columns[2]);
			capacities[1] = record.getValue(columns[3]);
			record.setDouble(columns[4], evaluate(1, AppContext3.getInstance().getDistribution()));
		}
	}
}
