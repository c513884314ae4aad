/** One group of an ItemList2: its label in the list and the records it holds. */
public class ListItem
{
	public String label;
	/**
	 * ListPanel.selectMatching tests this against the id it is given.
	 */
	public DataSet2 data;

	public ListItem(String label, DataSet2 data)
	{
		this.label = label;
		this.data = data;
	}
}
