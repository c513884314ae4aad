/**
 * The Diagram form's values: the times (ms), velocities (m/s) and their count, the offsets (m) of the
 * traces used, the stretch limit and the time step (ms). setup measures the semblance of the gather that
 * the process window holds at each time level and velocity (moveout t = sqrt(t0^2 + (x/v)^2), summed over
 * a window about t0) and stores it for the point in the levels file.
 */
public class ProfileParameters
{
	public boolean customRange;
	protected final ProcessWindow window;
	protected double startTime = 0, endTime = 1000, lowVelocity = 1000, highVelocity = 7000;
	protected double minOffset = 100, maxOffset = 2000, ratio = 8, rate = 25, offset;
	protected int velocityCount = 50, windowLength = 80, minTraces = 8;
	protected float[][] last = new float[0][0];

	public ProfileParameters(ProcessWindow window)
	{
		this.window = window;
	}

	public void setTimeRange(double start, double end) { startTime = start; endTime = end; }

	public void setVelocityRange(double low, double high) { lowVelocity = low; highVelocity = high; }

	public void setVelocityCount(int count) { velocityCount = count; }

	public void setOffsetRange(double min, double max) { minOffset = min; maxOffset = max; }

	public void setRatio(double ratio) { this.ratio = ratio; }

	public void setRate(double rate) { this.rate = rate; }

	/** the semblance window (ms) and the fewest traces a point's semblance is measured on */
	public void setGeometry(int window, int traces)
	{
		windowLength = window;
		minTraces = traces;
	}

	/** the count of time levels */
	public int getSize() { return (int) ((endTime - startTime) / rate) + 1; }

	public void init(int points, HeaderInfo info)
	{
		// The last level is start + (size - 1) * rate: 0 + 40 * 25 = 1000 ms.
		info.setLevels(startTime, startTime + (getSize() - 1) * rate, getSize(), lowVelocity, highVelocity, velocityCount, points);
	}

	public void setup(int point, HeaderInfo info)
	{
		DataSet2 gather = window.gather;
		int offsets = gather.getSchema().indexOf(FieldSchema.TRACE, "Distance"), dead = gather.getSchema().indexOf(FieldSchema.TRACE, "Dead");
		java.util.ArrayList<float[]> traces = new java.util.ArrayList<float[]>();
		java.util.ArrayList<Double> distances = new java.util.ArrayList<Double>();
		// 4 ms holds only when no trace is kept; else the last kept trace's step is used for all.
		float step = 4;
		for (int i = 0; i < gather.size(); i++)
		{
			Record r = gather.get(i);
			double x = Math.abs(r.getDouble(offsets));
			if (x < minOffset || x > maxOffset || r.getInt(dead) != 0)
				continue;
			float[] samples = new float[r.getSignal().size()];
			r.getSignal().copyTo(samples);
			traces.add(samples);
			distances.add(x);
			step = r.getSignal().getStep();
		}
		last = new float[info.getCount()][info.velocityCount];
		// Half window in samples: 80 / 2 / 4 = 10, so 21 samples; windowLength / 2 is integer
		// division.
		int half = (int) (windowLength / 2 / step);
		// Fewer kept traces than minTraces leaves every semblance 0.
		for (int k = 0; k < last.length && traces.size() >= minTraces; k++)
			for (int m = 0; m < info.velocityCount; m++)
			{
				double v = info.getVelocity(m), coherent = 0, total = 0;
				for (int w = -half; w <= half; w++)
				{
					double t0 = info.getLevel(k) + w * step, sum = 0, squares = 0;
					int n = 0;
					// Times before zero at the window's start add nothing.
					for (int i = 0; i < traces.size() && t0 >= 0; i++)
					{
						// Distance (m) over velocity (m/s) is seconds, times 1000 for ms: x 1000,
						// v 2000, t0 400 gives sqrt(400^2 + 500^2) = 640.3 ms.
						double t = Math.sqrt(t0 * t0 + Math.pow(1000 * distances.get(i) / v, 2));
						int s = (int) Math.round(t / step);
						// Stretch mute: a moveout time more than ratio times t0 (at least one
						// step) is skipped, as is a sample past the trace's end.
						if (t > ratio * Math.max(t0, step) || s >= traces.get(i).length)
							continue;
						sum += traces.get(i)[s];
						squares += traces.get(i)[s] * traces.get(i)[s];
						n++;
					}
					coherent += sum * sum;
					total += n * squares;
				}
				// Sum of (sum a)^2 over n * sum a^2 across the window; by Cauchy-Schwarz it lies
				// in 0..1.
				last[k][m] = total > 0 ? (float) (coherent / total) : 0;
			}
		info.setSemblance(point, last);
	}

	/** the velocity of the largest semblance at each level of the last point (at the offset along the line) */
	public void setValues(double offset, float[] values)
	{
		this.offset = offset;
		// Only levels that both arrays hold are set.
		for (int k = 0; k < Math.min(values.length, last.length); k++)
		{
			int best = 0;
			for (int m = 1; m < last[k].length; m++)
				if (last[k][m] > last[k][best])
					best = m;
			// Index to velocity with this object's range and count: 1000 to 7000 over 50 is a step
			// of about 122.4 m/s.
			values[k] = (float) (lowVelocity + best * (highVelocity - lowVelocity) / Math.max(1, velocityCount - 1));
		}
	}

	/** the largest semblance of the last point */
	public double getMaxSemblance()
	{
		// With no levels the result is 0.
		double max = 0;
		for (float[] level : last)
			for (float value : level)
				max = Math.max(max, value);
		return max;
	}

	public double getOffset() { return offset; }
}
