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
		// Adding 0.5 and flooring picks the nearest cell centre. With origin 0 and cell size 10, x
		// = 14 gives cell 1 and x = 15 gives cell 2. x = -5 gives cell 0.
		int i = (int)Math.floor((x - originX) / cellSize + 0.5), j = (int)Math.floor((y - originY) / cellSize + 0.5);
		int k = binOf(value);
		if (i >= 0 && i < nx && j >= 0 && j < ny && k >= 0 && k < counts.length) counts[k][i][j]++;
	}

	/**
	 * Floor rather than truncation, so values below firstValue get negative bins, which add drops.
	 * With first 0 and width 10, 25 gives bin 2 and -3 gives bin -1.
	 */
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
				// The bins are clipped to those that exist. A value outside every bin gives an
				// empty loop and so an empty grid.
				for (int k = Math.max(0, from); k <= Math.min(to, counts.length - 1); k++) n += counts[k][i][j];
				// Cells that count nothing are never set, so they stay empty.
				if (n > 0) grid.set(i, j, n);
			}
		return grid;
	}

	/** the counts of each bin, summed over the cells */
	public StoredData getTotals()
	{
		StoredData totals = new StoredData();
		totals.values = new int[counts.length];
		for (int k = 0; k < counts.length; k++)
			for (int[] column : counts[k])
				for (int n : column)
					totals.values[k] += n;
		return totals;
	}

	// ModelDialog's FWI 3D model: the traces of the project's lines counted by midpoint cell (cells of the cell size over
	// the box round the model's frame, which EikonalModel makes) and offset bin (bins of the grid step, one a level of the model)

	public double azimuth, frequency, waterVelocity, v0 = 1500.0, vmax = 3000.0;
	public boolean waterLayer;
	public String name = "";
	protected double[] frame;
	protected int nz;

	public BinnedData(double azimuth, double gridStep, double frequency, double cellSize, boolean computeModel, boolean waterLayer, double waterVelocity) throws Exception
	{
		// The box must be computed in the this(...) call, before any field can be set.
		this(box(azimuth, cellSize), cellSize, gridStep, computeModel);
		this.azimuth = azimuth;
		this.frequency = frequency;
		this.waterLayer = waterLayer;
		this.waterVelocity = waterVelocity;
		frame = EikonalModel.frame(azimuth);
		if (waterLayer)
			v0 = waterVelocity;
		// Without computeModel no line is read, and with zero bins nothing could be counted.
		for (TraceLine line : computeModel ? AppContext3.getInstance().getLines() : new java.util.ArrayList<TraceLine>())
		{
			DataTable h = line.headers;
			int[] c = new int[4];
			String[] fields = { FieldSchema.SOURCE + " X", FieldSchema.SOURCE + " Y", FieldSchema.RECEIVER + " X", FieldSchema.RECEIVER + " Y" };
			for (int i = 0; i < 4; i++)
				c[i] = h.getColumnIndex(fields[i]);
			// A line that lacks the source X or the receiver Y column is skipped.
			for (int row = 0; c[0] >= 0 && c[3] >= 0 && row < h.getRowCount(); row++)
			{
				double sx = h.getDouble(row, c[0]), sy = h.getDouble(row, c[1]), rx = h.getDouble(row, c[2]), ry = h.getDouble(row, c[3]);
				// Counted at the midpoint, binned by offset. Source (0, 0) and receiver (300, 400)
				// give the cell of (150, 200) and the value 500.
				add((sx + rx) / 2, (sy + ry) / 2, Math.hypot(rx - sx, ry - sy));
			}
		}
	}

	protected BinnedData(double[] box, double cellSize, double gridStep, boolean computeModel)
	{
		// Without computeModel there are no bins, but nz is still kept.
		this(box[0], box[1], cellSize, (int) box[2], (int) box[3], 0, gridStep, computeModel ? (int) box[4] : 0);
		nz = (int) box[4];
	}

	/** the box round the frame of the model at the azimuth: its corner, its cell counts in x and y, its level count */
	protected static double[] box(double azimuth, double cellSize)
	{
		double[] frame = EikonalModel.frame(azimuth);
		PolygonShape outline = EikonalModel.outline(azimuth, frame);
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int i = 0; i < 4; i++)
		{
			minX = Math.min(minX, outline.xCoords[i]);
			maxX = Math.max(maxX, outline.xCoords[i]);
			minY = Math.min(minY, outline.yCoords[i]);
			maxY = Math.max(maxY, outline.yCoords[i]);
		}
		// One more than the whole cells in the span, so an end inside a cell still gets it. A span
		// of 95 with cell size 10 gives 10 cells.
		return new double[] { minX, minY, 1 + (int) ((maxX - minX) / cellSize), 1 + (int) ((maxY - minY) / cellSize), 1 + (int) (frame[4] / cellSize) };
	}

	public int getNx() { return nx; }

	public int getNy() { return ny; }

	public int getNz() { return nz; }

	public PolygonShape getOutline() { return EikonalModel.outline(azimuth, frame); }

	/** the velocity at the surface and at the model's foot, m/s */
	public void setVelocityRange(double velocity, double maximum)
	{
		v0 = velocity;
		vmax = maximum;
	}

	/** names the model and makes its folder in the project's FWI models */
	public void setName(String name)
	{
		this.name = name;
		// mkdirs also makes missing parents. Its result is not checked, so an existing folder is
		// fine.
		new java.io.File(AppContext3.getInstance().getFwiModelFolder(), name).mkdirs();
	}
}
