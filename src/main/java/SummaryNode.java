/** The first leaf of a delay-time model's tree (DataTreeModel): the model in short. */
public class SummaryNode
{
	protected final ChartModel model;

	public SummaryNode(ChartModel model)
	{
		this.model = model;
	}

	@Override
	public String toString()
	{
		// The tree shows this text, as in "M: 3 layers, 120 primary and 40 secondary points".
		return model.getName() + ": " + model.layerCount() + " layers, " + model.getValueCount() + " primary and " + model.getBaseValueCount()
			+ " secondary points";
	}
}
