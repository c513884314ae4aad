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
		// The superclass copies this array, so the NaN fill has to run on the copy it keeps in
		// grid.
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
	public void expandRange(Axis axis, int pass)
	{
		for (float[] column : grid)
			for (float value : column) axis.include(value);
		// Adding zero keeps zero inside the colour range even when every count is above it.
		if (derived) axis.include(0.0);
	}

	// Rows and columns as the grids' users name them: row i is the cells [i][...], at originX + i * cellWidth

	public int rowCount() { return grid.length; }

	public int columnCount() { return grid.length == 0 ? 0 : grid[0].length; }

	/**
	 * The column argument is not used. The first index alone places a cell along x.
	 */
	public double xCoordinate(int row, int column) { return offsetX + row * cellWidth; }

	public double yCoordinate(int row, int column) { return offsetY + column * cellHeight; }

	// The gridding's names: samples added by place and weight (each cell the weighted mean of its samples), smoothed,
	// read back by place; the grid's index range and the places of its cells

	protected float[][] sums, weights;
	/** the cell of the last locate: outside the grid where either is out of 0..count - 1 */
	public int cellRow, cellColumn;

	/** the cell whose centre lies nearest the place, into cellRow and cellColumn */
	public void locate(double x, double y)
	{
		// Rounds to the nearest centre. With originX 0 and cellWidth 2, x = 2.9 gives 1.45 and
		// lands in row 1, while x = -1.2 gives -1 and falls outside.
		cellRow = (int) Math.round((x - offsetX) / cellWidth);
		cellColumn = (int) Math.round((y - offsetY) / cellHeight);
	}

	protected boolean located() { return cellRow >= 0 && cellRow < rowCount() && cellColumn >= 0 && cellColumn < columnCount(); }

	/** adds a sample of a positive weight to the cell at its place (none outside the grid) */
	public void addSample(double x, double y, float value, float weight)
	{
		// The sample arrays are sized from the grid on the first sample and dropped by reset().
		if (sums == null)
		{
			sums = new float[rowCount()][columnCount()];
			weights = new float[rowCount()][columnCount()];
		}
		locate(x, y);
		// This test also rejects a NaN weight, and a rejected sample changes nothing.
		if (!located() || !(weight > 0))
			return;
		sums[cellRow][cellColumn] += weight * value;
		weights[cellRow][cellColumn] += weight;
		// Each cell keeps a running weighted mean. Value 4 at weight 1 plus value 10 at weight 2
		// gives 24 / 3 = 8.
		grid[cellRow][cellColumn] = sums[cellRow][cellColumn] / weights[cellRow][cellColumn];
	}

	public void addPoint(double x, double y, float value, float weight) { addSample(x, y, value, weight); }

	public void add(double x, double y, float value, float weight) { addSample(x, y, value, weight); }

	/** the value of the cell at the place; NaN outside the grid and in an empty cell */
	public float valueAt(double x, double y)
	{
		locate(x, y);
		return located() ? grid[cellRow][cellColumn] : Float.NaN;
	}

	public float count(double x, double y) { return valueAt(x, y); }

	/** each cell becomes the weighted mean of the samples within n cells of it: gaps up to n cells wide are filled, a cell with none near stays empty */
	public void smooth(int n)
	{
		// With no samples since the last reset, the grid is left unchanged.
		if (sums == null)
			return;
		for (int i = 0; i < rowCount(); i++)
			for (int j = 0; j < columnCount(); j++)
			{
				double sum = 0, weight = 0;
				// The window is clipped at the grid edges. With n = 0 each cell is rebuilt from
				// its own samples only.
				for (int a = Math.max(0, i - n); a <= Math.min(rowCount() - 1, i + n); a++)
					for (int b = Math.max(0, j - n); b <= Math.min(columnCount() - 1, j + n); b++)
					{
						sum += sums[a][b];
						weight += weights[a][b];
					}
				// Cells without weight in the window go back to NaN, even if they held a value
				// before.
				grid[i][j] = weight > 0 ? (float) (sum / weight) : Float.NaN;
			}
	}

	public void prepare(int n) { smooth(n); }

	/** drops the samples: every cell empty */
	public void reset()
	{
		// The next addSample allocates fresh sum and weight arrays.
		sums = weights = null;
		fill(Float.NaN);
	}

	public void fill(float value)
	{
		for (float[] column : grid)
			java.util.Arrays.fill(column, value);
	}

	/**
	 * Returns the live array, so writing into it changes the drawn grid.
	 */
	public float[][] getCells() { return grid; }

	public float[][] toArray() { return grid; }

	public int getRowCount() { return rowCount(); }

	public int getColumnCount() { return columnCount(); }

	/** the first and last row (along x) and column (along y) */
	public int getMinX() { return 0; }

	public int getMaxX() { return rowCount() - 1; }

	public int getMinY() { return 0; }

	public int getMaxY() { return columnCount() - 1; }

	public int getSizeX() { return rowCount(); }

	public int getSizeY() { return columnCount(); }

	/** the place of the cell's centre */
	public double getX(int row, int column) { return xCoordinate(row, column); }

	public double getY(int row, int column) { return yCoordinate(row, column); }

	/** the grid is shown (EikonalOptionsPanel sets it) */
	public boolean enabled = true;

	/** guard of SelectionPanel's item lists; nothing sets it */
	public static boolean DISABLE_CHUNKS;
}
