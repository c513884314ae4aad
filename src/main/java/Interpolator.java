/**
 * A kriged surface over scattered samples, drawn as a map layer (SphericalInterpolator's): its variogram is
 * fitted to the samples, spherical, or exponential in exponentialMode; evaluate reads the surface at a place.
 * Adaptive, the cell grows where the grid would be more than 200 cells across.
 * The first members map an intensity linearly between knots (the limits) and their values (the range),
 * clamped to the minimum and maximum.
 */
public class Interpolator extends SphericalInterpolator {

	protected float[] limits = new float[0];
	protected float[] levels = new float[0];
	protected float minimum = -Float.MAX_VALUE, maximum = Float.MAX_VALUE;
	protected Candidate bound;

	public float evaluate(float fIntensity ) throws Exception {
		// Only the first min(limits, levels) knots are used when the two arrays differ in length.
		int n = Math.min(limits.length, levels.length);
		// With no knots the intensity passes through unchanged, apart from the clamp.
		if (n == 0) return Math.max(minimum, Math.min(maximum, fIntensity));
		int i = 1;
		while (i < n - 1 && fIntensity > limits[i]) i++;
		// A single knot, or two equal limits, yields the lower level and avoids a division by
		// zero.
		float value = n == 1 || limits[i] == limits[i - 1] ? levels[i - 1]
			: levels[i - 1] + (fIntensity - limits[i - 1]) * (levels[i] - levels[i - 1]) / (limits[i] - limits[i - 1]);
		return Math.max(minimum, Math.min(maximum, value));
	}

	/** the record whose intensity is mapped */
	public void bind(Candidate value) { bound = value; }

	public void setLimits(float[] fLimits, float fMinimum, float fMaximum) {
		// Arrays are cloned so later edits by the caller don't change the mapping. Both setters
		// overwrite minimum and maximum, so the later call wins.
		limits = fLimits.clone();
		minimum = fMinimum;
		maximum = fMaximum;
	}

	public void setRange(float[] fLevels, float fMinimum, float fMaximum) {
		levels = fLevels.clone();
		minimum = fMinimum;
		maximum = fMaximum;
	}

	public float getMinimum() { return minimum; }

	public float getMaximum() { return maximum; }

	public void copyFrom(Interpolator i) throws Exception {
		setLimits(i.limits, i.minimum, i.maximum);
		setRange(i.levels, i.minimum, i.maximum);
		bound = i.bound;
	}

	// The map's surface: the members that the kriging widget and the plot panel call

	public boolean exponentialMode = false;
	public boolean adaptive = false;

	public void setData(double[] xs, double[] ys, double[] values) { setSamples(xs, ys, values); }

	/** @param fit whether the variogram is fitted to the samples again (after exponentialMode changed) */
	public void fitGridToPoints(double margin, double cellSize, boolean fit) {
		if (fit) fitVariogram();
		if (adaptive && xs != null) {
			Axis x = new Axis(), y = new Axis();
			for (int i = 0; i < xs.length; i++) {
				x.include(xs[i]);
				y.include(ys[i]);
			}
			// Keeps the wider side to about 200 cells. Example: margin 10, spread 380 gives (20 +
			// 380) / 200 = 2, so a requested cell size of 1 becomes 2.
			cellSize = Math.max(cellSize, (2 * margin + Math.max(x.getMax() - x.getMin(), y.getMax() - y.getMin())) / 200);
		}
		fitGridToPoints(margin, cellSize);
	}

	public void compute(double margin, double cellSize, boolean fit) { fitGridToPoints(margin, cellSize, fit); }

	/** the surface's value at the place */
	public float evaluate(double x, double y) { return (float) predictAt(x, y); }

	@Override
	protected double covariance(double distance) {
		// At distance equal to range this gives sill times e^-3, about 5% of the sill.
		return exponentialMode ? sill * Math.exp(-3.0 * distance / range) : super.covariance(distance);
	}
}
