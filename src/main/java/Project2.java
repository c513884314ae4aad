import java.util.ArrayList;

/**
 * A set of points, each a value at a place and a depth, that interpolates between them: the value at a place
 * and depth is the mean of the points' values weighted by the inverse square of their distance, depths counted
 * in units of sigma. Not Project (an import's settings). configure sets the depths that compute samples.
 */
public class Project2
{
	/** debug level read by DataSetFile; nothing sets it */
	public static int traceLevel;

	public static final String X = "X";
	public static final String Y = "Y";
	public static final String DEPTH = "Depth";
	public static final String VALUE = "Value";

	protected final ArrayList<double[]> points = new ArrayList<double[]>();
	protected float offset = 0;
	protected float sigma = 1;
	protected int sampleCount = 1;

	public Project2()
	{
	}

	/** the points of a table's X, Y, Depth and Value columns */
	public Project2(DataTable table) throws Exception
	{
		int[] columns = { table.getColumnIndex(X), table.getColumnIndex(Y), table.getColumnIndex(DEPTH), table.getColumnIndex(VALUE) };
		for (int row = 0; row < table.getRowCount(); row++)
			add(table.getDouble(row, columns[0]), table.getDouble(row, columns[1]), table.getDouble(row, columns[2]), table.getDouble(row, columns[3]));
	}

	public void add(double x, double y, double depth, double value) { points.add(new double[] { x, y, depth, value }); }

	public int getCount() { return points.size(); }

	public int size() { return getCount(); }

	/** the first depth, the depth unit and step, and the count of samples that compute returns */
	public void configure(float offset, float sigma, int sampleCount)
	{
		this.offset = offset;
		// Clamping to the smallest positive float keeps the division in interpolate finite; a zero
		// or negative sigma makes depth differences dominate the distance.
		this.sigma = Math.max(sigma, Float.MIN_VALUE);
		this.sampleCount = sampleCount;
	}

	/** the value at the place and depth; NaN when there are no points */
	public double interpolate(double x, double y, double depth)
	{
		double sum = 0, weights = 0;
		for (double[] p : points)
		{
			// Depth counts in units of sigma: with sigma 2, a point at (3, 4) and 4 deeper gives
			// d2 = 9 + 16 + 4 = 29.
			double dz = (p[2] - depth) / sigma;
			double d2 = (p[0] - x) * (p[0] - x) + (p[1] - y) * (p[1] - y) + dz * dz;
			// An exact hit returns that point's value instead of dividing by zero; among duplicate
			// places the first added wins.
			if (d2 == 0)
				return p[3];
			sum += p[3] / d2;
			weights += 1 / d2;
		}
		// With no points this is 0 / 0, so NaN.
		return sum / weights;
	}

	/** the values at the place, from the first depth in steps of sigma */
	public float[] compute(double x, double y)
	{
		float[] values = new float[sampleCount];
		for (int i = 0; i < sampleCount; i++)
			values[i] = (float) interpolate(x, y, offset + i * sigma);
		return values;
	}

	/** how far the value at the place, at the first depth, lies from the base value */
	public double getRange(double x, double y, double base)
	{
		return Math.abs(interpolate(x, y, offset) - base);
	}
}
