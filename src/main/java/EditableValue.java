import java.util.LinkedHashMap;

/** A layer of a delay-time model (ChartModel): its values at the points, one SeriesBinding each (velocity, and base elevation but for the last layer). */
public class EditableValue
{
	protected final ChartModel owner;
	protected final int index;
	protected final LinkedHashMap<ChannelKind, SeriesBinding> bindings = new LinkedHashMap<ChannelKind, SeriesBinding>();

	public EditableValue(ChartModel owner, int index) throws Exception
	{
		this.owner = owner;
		this.index = index;
		// A binding exists only for kinds whose column is in the primary table, so getBinding may
		// return null.
		for (ChannelKind kind : ChannelKind.values())
			if (owner.getPrimaryTable().hasColumn(owner.getColumnName(index, kind)))
				bindings.put(kind, new SeriesBinding(kind, owner, this, index));
	}

	/**
	 * Names count from 1: index 0 is Layer 1.
	 */
	public String getName() { return "Layer " + (index + 1); }

	public String getLabel() { return getName(); }

	@Override
	public String toString() { return getName(); }

	/** the layer's index in its model, from 0 */
	public int getIndex() { return index; }

	public int getId() { return index; }

	/** the type of the layer's velocities */
	public ValueType getType()
	{
		try
		{
			DataTable table = owner.getPrimaryTable();
			// Null when the velocity column is missing or the lookup fails; the error is logged.
			return table.getColumnType(table.getColumnIndex(owner.getColumnName(index, ChannelKind.Velocity)));
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			return null;
		}
	}

	public ChannelKind[] getChannels() { return bindings.keySet().toArray(new ChannelKind[0]); }

	public SeriesBinding getBinding(ChannelKind kind) { return bindings.get(kind); }

	public SeriesBinding getChannel(ChannelKind kind) { return bindings.get(kind); }
}
