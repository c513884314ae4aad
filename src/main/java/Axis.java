/** The range of the values included so far (empty until the first one). */
public class Axis
{
	/**
	 * Starts inverted, so the range is empty until a first finite value sets both ends.
	 */
	protected double min = Double.POSITIVE_INFINITY;
	protected double max = Double.NEGATIVE_INFINITY;

	/** widens the range to hold v; NaN and infinities are ignored */
	public void include(double v)
	{
		if (Double.isNaN(v) || Double.isInfinite(v)) return;
		if (v < min) min = v;
		if (v > max) max = v;
	}

	public void add(double v) { include(v); }

	public void expand(double v) { include(v); }

	public void merge(Axis other)
	{
		if (other.isEmpty()) return;
		include(other.min);
		include(other.max);
	}

	public void reset()
	{
		min = Double.POSITIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;
	}

	/**
	 * A single value leaves min equal to max, which is not empty; length is then 0.
	 */
	public boolean isEmpty() { return min > max; }

	public double getMin() { return min; }

	public double getMax() { return max; }

	public double start() { return min; }

	public double length() { return isEmpty() ? 0.0 : max - min; }

	/** where a chart shows the axis */
	protected double position;

	public void setPosition(double position) { this.position = position; }
}
