/**
 * Works on the samples of a trace, in place: mixes each trace with the one before it (process),
 * measures levels (average, measureNoise), smooths (smooth) and balances the amplitude over a
 * window (apply). It keeps the last trace that process saw.
 */
public class SampleBuffer
{
	protected float[] previous = null;

	/** each sample becomes the mean of itself and the same sample of the trace before */
	public void process(float[] samples)
	{
		// The raw samples are copied before mixing, so the next trace mixes with this input and
		// not with the mixed result.
		float[] current = samples.clone();
		// A first trace, or one of a different length, passes through unchanged but still becomes
		// previous.
		if (previous != null && previous.length == samples.length)
			for (int i = 0; i < samples.length; i++)
				samples[i] = 0.5f * (samples[i] + previous[i]);
		previous = current;
	}

	/** the mean absolute amplitude of the first window samples */
	public float average(float[] samples, int window)
	{
		// At least 1, so an empty trace or window 0 gives 0 and not NaN.
		int n = Math.max(1, Math.min(window, samples.length));
		float sum = 0;
		for (int i = 0; i < n && i < samples.length; i++)
			sum += Math.abs(samples[i]);
		return sum / n;
	}

	/** the trace split into bins windows: the quietest window's RMS over the loudest's (0 to 1) */
	public float measureNoise(float[] samples, int bins)
	{
		// Samples after the last full window are skipped, e.g. 1000 samples in 3 bins give windows
		// of 333 and ignore the last sample.
		int size = Math.max(1, samples.length / Math.max(1, bins));
		double low = Double.MAX_VALUE, high = 0;
		for (int start = 0; start + size <= samples.length; start += size)
		{
			double rms = rms(samples, start, start + size);
			low = Math.min(low, rms);
			high = Math.max(high, rms);
		}
		// Returns 0 when every window is silent.
		return high > 0 ? (float) (low / high) : 0;
	}

	/** the running mean over window samples, keeping percent (0 to 100) of what differs from it */
	public void smooth(float[] samples, float percent, int window)
	{
		// A percent of 0 gives the running mean and 100 leaves the input unchanged.
		float[] mean = runningMean(samples, Math.max(1, window));
		for (int i = 0; i < samples.length; i++)
			samples[i] = mean[i] + 0.01f * percent * (samples[i] - mean[i]);
	}

	/**
	 * divides each sample by the RMS of the window of samples around it (after it when forward
	 * is off, before it when on, centred with overlap), plus ratio times the trace's RMS
	 */
	public void apply(float[] samples, float ratio, int window, boolean forward, boolean overlap)
	{
		// Reads from a copy so samples already divided never feed later windows.
		float[] source = samples.clone();
		// The 1e-12 keeps the division finite for a silent trace when ratio is 0.
		double floor = ratio * rms(source, 0, source.length) + 1e-12;
		int n = Math.max(1, window);
		for (int i = 0; i < samples.length; i++)
		{
			// With window 5 at i 10: overlap spans 8 to 12, forward spans 6 to 10, otherwise 10 to
			// 14.
			int start = overlap ? i - n / 2 : forward ? i - n + 1 : i;
			// Clipped at the trace ends, so the edge windows are shorter.
			int from = Math.max(0, start), to = Math.min(source.length, start + n);
			samples[i] = (float) (source[i] / (rms(source, from, to) + floor));
		}
	}

	protected static double rms(float[] samples, int from, int to)
	{
		double sum = 0;
		for (int i = from; i < to; i++)
			sum += samples[i] * samples[i];
		// An empty range gives 0.
		return to > from ? Math.sqrt(sum / (to - from)) : 0;
	}

	protected static float[] runningMean(float[] samples, int window)
	{
		float[] mean = new float[samples.length];
		for (int i = 0; i < samples.length; i++)
		{
			// Starts half a window back and is cut at the trace end, e.g. window 4 at i 0 covers 0
			// to 3.
			int from = Math.max(0, i - window / 2), to = Math.min(samples.length, from + window);
			double sum = 0;
			for (int j = from; j < to; j++)
				sum += samples[j];
			mean[i] = (float) (sum / (to - from));
		}
		return mean;
	}
}
