/**
 * A grid of float values over the map (cell [i][j] centred at originX + i*cellWidth, originY + j*cellHeight),
 * drawn as a shaded layer. Empty cells hold NaN and are not drawn.
 */
public class Flags extends FloatGridLayer
{
	/** debug flag read by loop guards; nothing sets it */
	public static int loopBreakFlag;

	/** the values are counts derived from other data: their colour range starts at zero */
	public boolean derived = false;

	public Flags(double originX, double originY, double cellWidth, double cellHeight, int columns, int rows) throws Exception
	{
		super(new float[columns][rows]);
		setOrigin(originX, originY);
		setCellSize(cellWidth, cellHeight);
		for (float[] column : grid) java.util.Arrays.fill(column, Float.NaN);
	}

	public void set(int column, int row, float value)
	{
		grid[column][row] = value;
	}

	public float[][] getValues() { return grid; }

	@Override
	public void expandRange(Axis axis, int time)
	{
		for (float[] column : grid)
			for (float value : column) axis.include(value);
		if (derived) axis.include(0.0);
	}

	// Rows and columns as the grids' users name them: row i is the cells [i][...], at originX + i * cellWidth

	public int rowCount() { return grid.length; }

	public int columnCount() { return grid.length == 0 ? 0 : grid[0].length; }

	public double xCoordinate(int row, int column) { return offsetX + row * cellWidth; }

	public double yCoordinate(int row, int column) { return offsetY + column * cellHeight; }

	/** guard of SelectionPanel's item lists; nothing sets it */
	public static boolean DISABLE_CHUNKS;
}
