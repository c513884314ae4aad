/**
 * A grid of rows by cols cells over an extent, the rows along x from minX to maxX and the columns along y
 * from minY to maxY: locate finds the cell of a place (cellRow, cellCol; outside 0..rows - 1 or 0..cols - 1
 * for a place off the extent), and the first and last row and column within a radius of a cell stay in the grid.
 */
public class GridBase
{
	public double minX, minY, maxX, maxY;
	public int rows, cols;
	public int cellRow, cellCol;

	public void locate(double x, double y)
	{
		// minX 0, maxX 100, 10 rows: x 25 falls in row 2, while x 100 gives row 10, just past the
		// grid.
		cellRow = (int) Math.floor((x - minX) / (maxX - minX) * rows);
		cellCol = (int) Math.floor((y - minY) / (maxY - minY) * cols);
	}

	public int firstRow(int row, int radius) { return clamp(row - radius, rows); }

	public int lastRow(int row, int radius) { return clamp(row + radius, rows); }

	public int firstCol(int col, int radius) { return clamp(col - radius, cols); }

	public int lastCol(int col, int radius) { return clamp(col + radius, cols); }

	/**
	 * Pulls an index into 0..count - 1: row 1 with radius 3 starts at row 0.
	 */
	protected static int clamp(int index, int count) { return Math.max(0, Math.min(count - 1, index)); }
}
