import java.awt.Color;

/** Maps values in [min, max] to one of its colours, running from blue through green to red. */
public class ColorScale
{
	protected final Color[] colors;
	protected double min = 0.0;
	protected double max = 1.0;

	public ColorScale(int count)
	{
		// At least one colour, so getColor always has an entry to return.
		colors = new Color[Math.max(1, count)];
		for (int i = 0; i < colors.length; i++)
			colors[i] = Color.getHSBColor(0.67f * (1f - i / (float)Math.max(1, colors.length - 1)), 0.9f, 0.95f);
	}

	public void setRange(double min, double max)
	{
		this.min = min;
		this.max = max;
	}

	public double getMin() { return min; }

	public double getMax() { return max; }

	public int getCount() { return colors.length; }

	public void setColor(int index, Color color) { colors[index] = color; }

	/**
	 * Both ends are inclusive.
	 */
	public boolean inRange(double value) { return value >= min && value <= max; }

	public boolean contains(double value) { return inRange(value); }

	/** the colour of value; values outside the range (the full range when not active) take the end colours */
	public Color getColor(double value)
	{
		double lo = active ? min : lowerLimit, hi = active ? max : upperLimit;
		// An empty or inverted range maps every value to the middle colour.
		double f = hi > lo ? (value - lo) / (hi - lo) : 0.5;
		// A value at hi gives index colors.length, which is clamped to the last colour. With 5
		// colours, f 0.5 gives index 2.
		int i = (int)(f * colors.length);
		return colors[Math.max(0, Math.min(colors.length - 1, i))];
	}

	public Color colorFor(double value) { return getColor(value); }

	/** the full range of the values, that resetRange goes back to (setLimits starts the range there); active: values are coloured over the range (clipped), else over the full range */
	protected double lowerLimit = 0.0;
	protected double upperLimit = 1.0;
	protected boolean active = true;

	public void setLimits(double lower, double upper)
	{
		lowerLimit = lower;
		upperLimit = upper;
		resetRange();
	}

	public double getLowerLimit() { return lowerLimit; }

	public double getUpperLimit() { return upperLimit; }

	public void setActive(boolean active) { this.active = active; }

	public boolean isActive() { return active; }

	public void resetRange() { setRange(lowerLimit, upperLimit); }

	/** the colours between two indices blend from the colour at the first to the colour at the second */
	public void setRange(int from, int to)
	{
		for (int i = from + 1; i < to; i++)
		{
			float f = (i - from) / (float) (to - from);
			// Endpoints stay unchanged; blending 0 to 4 gives index 2 half of each. When to is at
			// most from + 1, nothing changes.
			float[] a = colors[from].getRGBComponents(null), b = colors[to].getRGBComponents(null);
			colors[i] = new Color(a[0] + f * (b[0] - a[0]), a[1] + f * (b[1] - a[1]), a[2] + f * (b[2] - a[2]));
		}
	}

	/** ComparePane's range: active, values are coloured over min..max */
	public void update(boolean active, double min, double max)
	{
		setActive(active);
		setRange(min, max);
	}
}
