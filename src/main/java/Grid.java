/**
 * A grid of float values in rows and columns (a Flags layer): the rows along the first axis from 0 in steps
 * of 1, the columns along the second axis from its start in steps that setAxis sets.
 */
public class Grid extends Flags
{
	public Grid(int rows, int columns) throws Exception
	{
		// Origin 0, 0 and cells 1 by 1; setAxis later resets the second axis.
		super(0, 0, 1, 1, rows, columns);
	}

	/** the second axis: its first value and its step */
	public void setAxis(double start, double step)
	{
		// The first axis keeps its origin and cell width; only the second changes.
		setOrigin(offsetX, start);
		setCellSize(cellWidth, step);
	}
}
