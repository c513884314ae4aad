/**
 * Stands in for the eikonal solver of the larger program, which lies outside the first commit: a model of
 * rows x columns pixels whose velocity grows linearly with time, from v0 in the first column and 100 m/s
 * more in each next one. Each pixel's curve is the slowness (1000 / velocity) at lineCount times from
 * startTime, dmin ms apart; its end time is the last of them.
 */
public class EikonalModel
{
	public int pixelRow;
	public int pixelCol;

	protected final int rows;
	protected final int columns;
	protected final int lineCount;
	protected final double startTime;
	protected final double dmin;
	protected final float[][][] curves;
	protected final float[][] endTimes;

	public EikonalModel(int rows, int columns, int lineCount, double startTime, double dmin, double v0, double gradient)
	{
		this.rows = rows;
		this.columns = columns;
		this.lineCount = lineCount;
		this.startTime = startTime;
		this.dmin = dmin;
		curves = new float[rows][columns][lineCount];
		endTimes = new float[rows][columns];
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < columns; c++)
			{
				for (int line = 0; line < lineCount; line++)
					curves[r][c][line] = (float) (1000.0 / (v0 + 100.0 * c + gradient * (startTime + line * dmin)));
				// The same end time for every pixel: startTime 10, 5 lines and dmin 2 give 18.
				endTimes[r][c] = (float) (startTime + (lineCount - 1) * dmin);
			}
	}

	public int getRowCount() { return rows; }

	public int getColumnCount() { return columns; }

	public int getLineCount() { return lineCount; }

	public double getStartTime() { return startTime; }

	/** the time between two lines, ms */
	public double getDmin() { return dmin; }

	public float[][][] getCurves() { return curves; }

	public float[][] getEndTimes() { return endTimes; }

	/** the pixel that the next curve read is of */
	public void setPosition(int row, int column, int line)
	{
		pixelRow = row;
		pixelCol = column;
	}

	// ModelDialog's Eikonal 3D model: a grid of cells over the project's stations, turned to the azimuth, down to a
	// quarter of its longer side, whose velocity grows linearly with depth; its grids are the first arrivals' times (ms) from a
	// source at the centre of its surface, as the eikonal equation has them in such a medium.

	public double azimuth, cellSize, gridStep, frequency, waterVelocity, v0 = 1500.0, vmax = 3000.0;
	public boolean waterLayer;
	public int nx = 1, ny = 1, nz = 1, level;
	public String name = "";
	/** the model's frame: the turned x (along the azimuth) and y of its corner, its length, width and depth */
	protected double[] frame;

	public EikonalModel(double azimuth, double gridStep, double frequency, double cellSize, boolean computeModel, boolean waterLayer, double waterVelocity)
	{
		// Empty curve arrays: this model has no pixels; its own fields follow.
		this(0, 0, 0, 0.0, 0.0, 0.0, 0.0);
		this.azimuth = azimuth;
		this.gridStep = gridStep;
		this.frequency = frequency;
		this.cellSize = cellSize;
		this.waterLayer = waterLayer;
		this.waterVelocity = waterVelocity;
		frame = frame(azimuth);
		// One cell more than whole cells fit: length 1050 and cellSize 100 give nx 11.
		nx = 1 + (int) (frame[2] / cellSize);
		ny = 1 + (int) (frame[3] / cellSize);
		nz = 1 + (int) (frame[4] / cellSize);
		// With a water layer the surface velocity is the water's; vmax keeps its value.
		if (waterLayer)
			v0 = waterVelocity;
	}

	/** the stations of the project turned to the azimuth (radians from x): the corner's turned x and y, length, width, depth */
	public static double[] frame(double azimuth) throws RuntimeException
	{
		double minU = Double.MAX_VALUE, maxU = -Double.MAX_VALUE, minW = Double.MAX_VALUE, maxW = -Double.MAX_VALUE;
		AppContext3 app = AppContext3.getInstance();
		try
		{
			// A null table is skipped; the rows of both tables together bound the frame.
			for (DataTable table : new DataTable[] { app.getPrimaryTable(), app.getSecondaryTable() })
				for (int row = 0; table != null && row < table.getRowCount(); row++)
				{
					double x = table.getDouble(row, table.getColumnIndex(AppContext3.X)), y = table.getDouble(row, table.getColumnIndex(AppContext3.Y));
					// Rotation by minus the azimuth: u along it, w across; toMap turns back.
					double u = x * Math.cos(azimuth) + y * Math.sin(azimuth), w = -x * Math.sin(azimuth) + y * Math.cos(azimuth);
					minU = Math.min(minU, u);
					maxU = Math.max(maxU, u);
					minW = Math.min(minW, w);
					maxW = Math.max(maxW, w);
				}
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		// No rows leave the minima above the maxima; the frame then collapses to the origin with
		// zero size.
		if (minU > maxU)
			minU = maxU = minW = maxW = 0;
		// The depth is a quarter of the longer side: 4000 by 1000 gives 1000.
		return new double[] { minU, minW, maxU - minU, maxW - minW, Math.max(maxU - minU, maxW - minW) / 4 };
	}

	/** the map point of the turned coordinates (u along the azimuth, w across) */
	protected static double[] toMap(double azimuth, double u, double w)
	{
		return new double[] { u * Math.cos(azimuth) - w * Math.sin(azimuth), u * Math.sin(azimuth) + w * Math.cos(azimuth) };
	}

	/** the outline of the model (its frame) on the map */
	public static PolygonShape outline(double azimuth, double[] frame)
	{
		PolygonShape shape = new PolygonShape();
		shape.xCoords = new double[4];
		shape.yCoords = new double[4];
		// Corners in turned coordinates from the frame's corner, in order round the rectangle.
		double[][] corners = { { 0, 0 }, { frame[2], 0 }, { frame[2], frame[3] }, { 0, frame[3] } };
		for (int i = 0; i < 4; i++)
		{
			double[] p = toMap(azimuth, frame[0] + corners[i][0], frame[1] + corners[i][1]);
			shape.xCoords[i] = p[0];
			shape.yCoords[i] = p[1];
		}
		return shape;
	}

	public PolygonShape getOutline() { return outline(azimuth, frame); }

	public int getNx() { return nx; }

	public int getNy() { return ny; }

	public int getNz() { return nz; }

	/** the velocity at the surface and at the model's foot, m/s */
	public void setVelocityRange(double velocity, double maximum)
	{
		v0 = velocity;
		vmax = maximum;
	}

	public void setLevel(int level) { this.level = level; }

	/** names the model and makes its folder in the project's Eikonal models */
	public void setName(String name)
	{
		this.name = name;
		new java.io.File(AppContext3.getInstance().getEikonalModelFolder(), name).mkdirs();
	}

	// The depths of the model's levels, and its grids of times

	public int getStepCount() { return nz; }

	public double getStartValue() { return 0; }

	public double getStepSize() { return cellSize; }

	/** the first arrival's time (ms) at horizontal distance r and depth z from the source, for velocity v0 + g z */
	public double timeAt(double r, double z)
	{
		// Gradient over the depth, taking at least one cell: v0 1500, vmax 3000 and depth 1000
		// give 1.5 per second.
		double g = (vmax - v0) / Math.max(frame[4], cellSize);
		// A near-zero or negative gradient falls back to straight rays at v0, where the acosh form
		// would give zero over zero.
		if (g < 1e-9)
			return 1000.0 * Math.hypot(r, z) / v0;
		// Linear-gradient travel time: t = acosh(1 + g²R² / (2 v0 v(z))) / g, times 1000 for ms.
		return 1000.0 / g * acosh(1 + g * g * (r * r + z * z) / (2 * v0 * (v0 + g * z)));
	}

	protected static double acosh(double x) { return Math.log(x + Math.sqrt(x * x - 1)); }

	/** the times at the depth, a map grid over the model's bounding box (cells outside its frame stay empty) */
	public Flags getGridAtValue(float depth) throws Exception
	{
		PolygonShape shape = getOutline();
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int i = 0; i < 4; i++)
		{
			minX = Math.min(minX, shape.xCoords[i]);
			maxX = Math.max(maxX, shape.xCoords[i]);
			minY = Math.min(minY, shape.yCoords[i]);
			maxY = Math.max(maxY, shape.yCoords[i]);
		}
		// The bounding box of the turned frame is larger than the frame, so cells outside the
		// frame stay unset.
		int columns = 1 + (int) ((maxX - minX) / cellSize), rows = 1 + (int) ((maxY - minY) / cellSize);
		Flags grid = new Flags(minX, minY, cellSize, cellSize, columns, rows);
		double[] centre = toMap(azimuth, frame[0] + frame[2] / 2, frame[1] + frame[3] / 2);
		for (int i = 0; i < columns; i++)
			for (int j = 0; j < rows; j++)
			{
				double x = minX + i * cellSize, y = minY + j * cellSize;
				double u = x * Math.cos(azimuth) + y * Math.sin(azimuth) - frame[0], w = -x * Math.sin(azimuth) + y * Math.cos(azimuth) - frame[1];
				// Half a cell of slack keeps grid nodes on the frame's edges.
				if (u >= -cellSize / 2 && u <= frame[2] + cellSize / 2 && w >= -cellSize / 2 && w <= frame[3] + cellSize / 2)
					grid.set(i, j, (float) timeAt(Math.hypot(x - centre[0], y - centre[1]), depth));
			}
		return grid;
	}

	/** the times at the surface */
	public Flags getDefaultGrid() throws Exception { return getGridAtValue(0); }

	/** the times at level k's depth */
	public Flags getSliceGrid(int k) throws Exception { return getGridAtValue((float) (Math.max(0, k) * cellSize)); }

	/** the times on the vertical section along the azimuth at the model's across cell k: x the distance along it, y minus the depth */
	public Flags getSectionGrid(int k) throws Exception
	{
		Flags grid = new Flags(0, -frame[4], cellSize, cellSize, nx, nz);
		// k is clamped to the across cells; the offset is measured from the frame's centre line.
		double across = Math.min(Math.max(0, k), ny - 1) * cellSize - frame[3] / 2;
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < nz; j++)
				grid.set(i, j, (float) timeAt(Math.hypot(i * cellSize - frame[2] / 2, across), frame[4] - j * cellSize));
		return grid;
	}
}
