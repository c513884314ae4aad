/** Map layers saved in the open project's folder. */
public class LayerFactory
{
	public static final String LABEL_COLUMN = "Label";

	/**
	 * The layer of the table saved under this name in the project folder (ColumnTable's save), its points
	 * at the X and Y columns: with a Label column, labelled points; without, a line through the rows in order
	 * (an outline).
	 */
	public static Layer load(String name) throws Exception
	{
		ColumnTable table = ColumnTable.load(AppContext3.getInstance().getProjectPath(), name);
		Layer layer = new Layer();
		layer.setName(name);
		layer.setData(table);
		if (table.hasColumn(LABEL_COLUMN)) {
			layer.setLabelColumn(LABEL_COLUMN);
			layer.showLabels = true;
		} else {
			layer.showLines = true;
			layer.showMarkers = false;
		}
		return layer;
	}
}
