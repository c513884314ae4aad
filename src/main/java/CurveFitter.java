import java.util.ArrayList;

/**
 * The project's moveout curve: a line value = a + b * time, fitted by least squares to the samples
 * (a time and a mean value each) that MoveoutTrend adds cell by cell. A drawn polyline is shifted by it
 * (curveShift) and by a linear moveout of the velocity (linearShift).
 */
public class CurveFitter
{
	public static class Coefficients
	{
		public double a, b;
	}

	public final Coefficients coefficients = new Coefficients();
	public boolean linearShift = false;
	public boolean curveShift = false;
	/** the velocity of the linear moveout, in m/s */
	public double velocity = 2000.0;
	/** the origins of the cells whose samples were added */
	public final ArrayList<double[]> cells = new ArrayList<double[]>();
	protected double n, sumT, sumV, sumTT, sumTV;

	public void reset()
	{
		cells.clear();
		// The sums are cleared along with the cells, so the next fit starts with no samples.
		n = sumT = sumV = sumTT = sumTV = 0;
		coefficients.a = coefficients.b = 0;
	}

	public void addCell(double x, double y) { cells.add(new double[] { x, y }); }

	/** adds the first count samples and fits the line to all added so far */
	public void addSamples(int count, float[] times, float[] values)
	{
		// count must not exceed the length of either array.
		for (int i = 0; i < count; i++) {
			n++;
			sumT += times[i];
			sumV += values[i];
			// The time is widened to double before multiplying, so the product is not rounded to
			// float.
			sumTT += (double)times[i] * times[i];
			sumTV += (double)times[i] * values[i];
		}
		// d is zero when there are fewer than two distinct times; the slope is then 0.
		double d = n * sumTT - sumT * sumT;
		coefficients.b = d == 0 ? 0 : (n * sumTV - sumT * sumV) / d;
		// For samples (0, 1) and (1, 3), d = 1, b = (6 - 4) / 1 = 2 and a = (4 - 2) / 2 = 1.
		coefficients.a = n == 0 ? 0 : (sumV - coefficients.b * sumT) / n;
	}

	/** the switches of the shift: linearShift, curveShift (true or false) and velocity */
	public void setOptions(ConfigSource options)
	{
		linearShift = options.getBoolean("linearShift", linearShift);
		curveShift = options.getBoolean("curveShift", curveShift);
		velocity = options.getDouble("velocity", velocity);
	}

	/** the curve a + b * x, or only its rise from x = 0 when relative */
	public float evaluate(double a, double b, double x, boolean relative)
	{
		// relative drops a, so x = 0 gives 0.
		return (float)(relative ? b * x : a + b * x);
	}
}
