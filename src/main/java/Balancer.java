/** Puts the SEG-Y scalars on the header values of a data set. */
public class Balancer
{
	protected static final String[] AXES = { " X", " Y" };

	/**
	 * multiplies the coordinates PREFIX X (axis 0) and PREFIX Y (axis 1), from axis first
	 * to axis last, by the record's scalar in scalarField (negative divides, 0 leaves them);
	 * pass tells which of the caller's passes this is, the prefix names its columns
	 */
	public static void apply(DataSet2 set, String scalarField, String prefix, int first, int last, int pass)
	{
		// A missing scalar column (-1) skips every axis and leaves the values unchanged.
		int scalar = set.getSchema().indexOf(scalarField);
		for (int axis = first; axis <= last && scalar >= 0; axis++)
		{
			// A missing coordinate column skips only that axis.
			int column = set.getSchema().indexOf(prefix + AXES[axis]);
			for (int i = 0; column >= 0 && i < set.getCount(); i++)
			{
				double[] values = set.getRecord(i).values;
				values[column] *= Owner.factor(values[scalar]);
			}
		}
	}

	/** whether the set holds a record with samples, that the steps can work on */
	public static boolean accepts(DataSet2 set)
	{
		for (int i = 0; set != null && i < set.size(); i++)
			if (set.get(i).hasSignal())
				return true;
		return false;
	}

	/** each record's Offset from its source and receiver coordinates; false when the set lacks them */
	public static boolean refresh(DataSet2 set)
	{
		FieldSchema columns = set.columns();
		int sx = columns.indexOf(FieldSchema.SOURCE, "X"), sy = columns.indexOf(FieldSchema.SOURCE, "Y");
		int rx = columns.indexOf(FieldSchema.RECEIVER, "X"), ry = columns.indexOf(FieldSchema.RECEIVER, "Y");
		// All four coordinate columns must exist; otherwise nothing changes, not even the Offset
		// column.
		if (sx < 0 || sy < 0 || rx < 0 || ry < 0)
			return false;
		// The column is added only once; later calls overwrite its values.
		if (columns.indexOf("Offset") < 0)
			columns.add("Offset", 0, ColumnType.Double);
		int offset = columns.indexOf("Offset");
		for (int i = 0; i < set.size(); i++)
		{
			Record r = set.get(i);
			// Straight-line distance: source at (0,0) and receiver at (3,4) give an Offset of 5.
			r.setDouble(offset, Math.hypot(r.getDouble(rx) - r.getDouble(sx), r.getDouble(ry) - r.getDouble(sy)));
		}
		return true;
	}

	/** the column of the name (Scorer's group) with the value in every record */
	public static void configure(DataSet2 set, String name, float value)
	{
		int column = set.columns().addColumn(Scorer.GROUP, name, ColumnType.Double);
		for (int i = 0; i < set.size(); i++)
			set.get(i).setDouble(column, value);
	}

	/** a shot gather (one source number in every record): 0, else -1 */
	public static int findShotGather(DataSet2 set) { return commonValue(set, FieldSchema.SOURCE); }

	/** a receiver gather (one receiver number in every record): 0, else -1 */
	public static int findReceiverGather(DataSet2 set) { return commonValue(set, FieldSchema.RECEIVER); }

	protected static int commonValue(DataSet2 set, String field)
	{
		int column = set.columns().indexOf(field);
		// Every record is compared with the first; a missing column skips the loop.
		for (int i = 1; column >= 0 && i < set.size(); i++)
			if (set.get(i).getDouble(column) != set.get(0).getDouble(column))
				return -1;
		// An empty set or a missing column gives -1.
		return column >= 0 && set.size() > 0 ? 0 : -1;
	}

	/** the column Trace Flag, of each record */
	public static int flagColumn(DataSet2 set) { return set.columns().addColumn(Scorer.GROUP, "Flag", ColumnType.Int); }

	/**
	 * with enabled, scales each trace whose peak amplitude is over the threshold down to it and
	 * flags it (Trace Flag 1); the others get flag 0
	 */
	public void update(DataSet2 set, boolean enabled, double threshold)
	{
		int flag = flagColumn(set);
		for (int i = 0; i < set.size(); i++)
		{
			Record r = set.get(i);
			float[] samples = new float[r.getSignal().size()];
			r.getSignal().copyTo(samples);
			// Peak starts at 0, so an empty or all-zero trace is never over a non-negative
			// threshold.
			float peak = 0;
			for (float sample : samples)
				peak = Math.max(peak, Math.abs(sample));
			// When disabled, samples are still written back unchanged and every flag is cleared.
			boolean over = enabled && peak > threshold;
			for (int j = 0; over && j < samples.length; j++)
				samples[j] *= threshold / peak;
			r.getSignal().setSamples(samples, samples.length);
			r.setBoolean(flag, over);
		}
	}

	/**
	 * with enabled, marks (trackerFlag) each trace whose mean absolute amplitude is over range
	 * percent of the mean of its two neighbours' (one at the ends)
	 */
	public void apply(DataSet2 set, boolean enabled, double range)
	{
		float[] levels = new float[set.size()];
		SampleBuffer averager = new SampleBuffer();
		for (int i = 0; i < levels.length; i++)
		{
			float[] samples = new float[set.get(i).getSignal().size()];
			set.get(i).getSignal().copyTo(samples);
			levels[i] = averager.average(samples, samples.length);
		}
		for (int i = 0; i < levels.length; i++)
		{
			// Interior traces use the mean of both neighbours; the ends are replaced below by
			// their single neighbour.
			float neighbours = 0.5f * (levels[Math.max(0, i - 1)] + levels[Math.min(levels.length - 1, i + 1)]);
			if (i == 0 || i == levels.length - 1)
				neighbours = levels[i == 0 ? Math.min(1, levels.length - 1) : i - 1];
			// range is a percentage: 150 marks a level above 1.5 times its neighbours'. A lone
			// trace is never marked.
			set.get(i).trackerFlag = enabled && levels.length > 1 && levels[i] > 0.01 * range * neighbours;
		}
	}

	/** whether the first key of the group (ItemList2) is id */
	public static boolean matches(DataSet2 data, int id)
	{
		return data.keys.length > 0 && data.keys[0] == id;
	}

	/** whether the second key of the group (ItemList2) is id */
	public static boolean matchesSecondary(DataSet2 data, int id)
	{
		return data.keys.length > 1 && data.keys[1] == id;
	}

	/** selects the records whose value of the column of the group and name is from min to max */
	public static void apply(DataSet2 set, String group, String name, double min, double max)
	{
		int column = set.columns().indexOf(group, name);
		for (int i = 0; i < set.size(); i++)
			set.get(i).selected |= set.get(i).getDouble(column) >= min && set.get(i).getDouble(column) <= max;
	}

	/** no record selected */
	public static void reset(DataSet2 set)
	{
		for (int i = 0; i < set.size(); i++)
			set.get(i).selected = false;
	}

	/** whether the record's value in the column is the value */
	public static boolean check(Record record, int column, int value) { return record.getInt(column) == value; }

	/** each record's Offset from its source and receiver coordinates */
	public static boolean balance(DataSet2 set) { return refresh(set); }
}
