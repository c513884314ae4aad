/** The state of a view's edit: the data set it edits. */
public class EditState
{
	protected DataSet2 data;

	public void setDataSet(DataSet2 data) { this.data = data; }

	/**
	 * The same as setDataSet: the draw context is just the data set.
	 */
	public void setDrawContext(DataSet2 data) { setDataSet(data); }

	public DataSet2 getDataSet() { return data; }
}
