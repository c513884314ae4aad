/**
 * Mutable holder of a row, a column and a min/max box, all zeroed, tied to one owning ViewState.
 */
public class ScratchState
{
	public int row;
	public int col;
	public double minX;
	public double minY;
	public double maxX;
	public double maxY;

	final ViewState owner;

	public static int instanceCount;

	public ScratchState(ViewState owner0)
	{
	owner = owner0;

	row = 0;
	col = 0;
	minX = 0;
	minY = 0;
	maxX = 0;
	maxY = 0;

	}

}
