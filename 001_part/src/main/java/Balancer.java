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
		int scalar = set.getSchema().indexOf(scalarField);
		for (int axis = first; axis <= last && scalar >= 0; axis++)
		{
			int column = set.getSchema().indexOf(prefix + AXES[axis]);
			for (int i = 0; column >= 0 && i < set.getCount(); i++)
			{
				double[] values = set.getRecord(i).values;
				values[column] *= Owner.factor(values[scalar]);
			}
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
}
