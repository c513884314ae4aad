/**
 * Counts of samples per map cell in value bins: bin k holds the values in [first + k*width, first + (k+1)*width).
 * Cell (i, j) is centred at originX + i*cellSize, originY + j*cellSize. Each create...Layer method makes a
 * map grid of the counts in some of the bins; cells that count nothing stay empty.
 */
public class BinnedData
{
	protected final double originX, originY, cellSize;
	protected final int nx, ny;
	protected final double firstValue, binWidth;
	/** counts[bin][i][j] */
	protected final int[][][] counts;

	public BinnedData(double originX, double originY, double cellSize, int nx, int ny, double firstValue, double binWidth, int binCount)
	{
		this.originX = originX;
		this.originY = originY;
		this.cellSize = cellSize;
		this.nx = nx;
		this.ny = ny;
		this.firstValue = firstValue;
		this.binWidth = binWidth;
		counts = new int[binCount][nx][ny];
	}

	/** counts value in the cell of (x, y); points and values outside the grid and bins are left out */
	public void add(double x, double y, double value)
	{
		int i = (int)Math.floor((x - originX) / cellSize + 0.5), j = (int)Math.floor((y - originY) / cellSize + 0.5);
		int k = binOf(value);
		if (i >= 0 && i < nx && j >= 0 && j < ny && k >= 0 && k < counts.length) counts[k][i][j]++;
	}

	protected int binOf(double value) { return (int)Math.floor((value - firstValue) / binWidth); }

	public int getBinCount() { return counts.length; }

	public double getFirstValue() { return firstValue; }

	public double getBinWidth() { return binWidth; }

	/** counts in all the bins */
	public Flags createAllLayer() throws Exception { return sum(0, counts.length - 1); }

	/** counts in bin k */
	public Flags createBinLayer(int k) throws Exception { return sum(k, k); }

	/** counts in the bins up to and including k */
	public Flags createRangeLayer(int k) throws Exception { return sum(0, k); }

	/** counts in the bin that holds value */
	public Flags createValueLayer(float value) throws Exception { return sum(binOf(value), binOf(value)); }

	protected Flags sum(int from, int to) throws Exception
	{
		Flags grid = new Flags(originX, originY, cellSize, cellSize, nx, ny);
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < ny; j++) {
				int n = 0;
				for (int k = Math.max(0, from); k <= Math.min(to, counts.length - 1); k++) n += counts[k][i][j];
				if (n > 0) grid.set(i, j, n);
			}
		return grid;
	}
}
