/** The value of a point by a ModeKind: its lower limit, its upper limit, or its capacity less the no-data percentage. One serves the program. */
public class Converters
{
	/** the column of a data set that apply writes (its inputs are Codec's columns) */
	public static final String VALUE = "Converted";

	protected static final Converters instance = new Converters();

	public static Converters getInstance() { return instance; }

	public float convert(ModeKind mode, double floor, double upper, double noDataPercent, double capacity)
	{
		if (mode == ModeKind.Lower)
			return (float) floor;
		if (mode == ModeKind.Upper)
			return (float) upper;
		// For example, a capacity of 200 with 25% no-data gives 150.
		return (float) (capacity * (100 - noDataPercent) / 100);
	}

	/**
	 * The index is the enum's ordinal, so reordering ModeKind changes what stored indices mean.
	 */
	public static int toIndex(ModeKind mode) { return mode.ordinal(); }

	/**
	 * An index outside the enum throws ArrayIndexOutOfBoundsException.
	 */
	public static ModeKind toMode(int index) { return ModeKind.values()[index]; }

	/** each record's value (Codec's group, VALUE) from its limits and capacity, by the project's mode */
	public void apply(DataSet2 set)
	{
		FieldSchema schema = set.getSchema();
		int lower = schema.addColumn(Codec.GROUP, Codec.LOWER, ColumnType.Double), upper = schema.addColumn(Codec.GROUP, Codec.UPPER, ColumnType.Double);
		int capacity = schema.addColumn(Codec.GROUP, Codec.CAPACITY, ColumnType.Double), value = schema.addColumn(Codec.GROUP, VALUE, ColumnType.Float);
		AppContext3 app = AppContext3.getInstance();
		for (int i = 0; i < set.getCount(); i++)
		{
			Record record = set.getRecord(i);
			// The mode and no-data percentage are read again for every record.
			record.setDouble(value, convert(app.getMode(), record.getDouble(lower), record.getDouble(upper), app.getNoDataPercent(), record.getDouble(capacity)));
		}
	}
}
