/**
 * The markers of a result table (ResultOptionsPanel builds one): a layer of its rows at the first and
 * second columns, coloured by the value column, in the shape and size of the spec.
 */
public class MarkerSpec extends Layer
{
	public boolean inverted;
	public int size = markerSize;
	public MarkerShape shape = markerShape;

	public void setTable(DataTable table) { setData(table); }

	public void setFirstColumn(String column) { setXColumn(column); }

	public void setSecondColumn(String column) { setYColumn(column); }

	@Override
	public void draw(LinePainter painter, int pass)
	{
		// Size and shape are copied into the inherited settings on each draw, so changes take
		// effect at the next paint.
		markerSize = size;
		markerShape = shape;
		super.draw(painter, pass);
	}
}
