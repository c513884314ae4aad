/**
 * A bank of frequency bands, each a centre and a width (Hz). apply filters traces in place through
 * them: each window of samples is transformed (FFT), what lies in no band, or outside the
 * frequency limits, is taken out, and the window is transformed back.
 */
public class BandTable
{
	protected double[] centers = new double[0], widths = new double[0], low = new double[0], high = new double[0];

	/**
	 * Changes only centres and widths; passes keeps the old edges until prepare is called.
	 */
	public void setBandCount(int count)
	{
		centers = new double[count];
		widths = new double[count];
	}

	public void setBand(int index, double width, double center)
	{
		widths[index] = width;
		centers[index] = center;
	}

	/** the edges of each band */
	public void prepare()
	{
		low = new double[centers.length];
		high = new double[centers.length];
		for (int i = 0; i < centers.length; i++)
		{
			low[i] = centers[i] - 0.5 * widths[i];
			high[i] = centers[i] + 0.5 * widths[i];
		}
	}

	/** whether the frequency lies in a band */
	public boolean passes(double frequency)
	{
		for (int i = 0; i < low.length; i++)
			if (frequency >= low[i] && frequency <= high[i])
				return true;
		return false;
	}

	/** filters the first count records of the set, in windows of window samples at step ms, keeping minFrequency to maxFrequency (Hz) of the bands */
	public void apply(DataSet2 set, int count, double maxFrequency, float minFrequency, float step, int window)
	{
		// A window under 1 is treated as 1.
		int size = Math.max(1, window);
		FFT fft = new FFT(size);
		// Buffers take the FFT's own size n; positions past the window's samples are zero-filled.
		int n = fft.getSize();
		double[] real = new double[n], imag = new double[n];
		for (int r = 0; r < Math.min(count, set.size()); r++)
		{
			if (!set.get(r).hasSignal())
				continue;
			SignalBuffer signal = set.get(r).getSignal();
			float[] samples = new float[signal.size()];
			signal.copyTo(samples);
			for (int from = 0; from < samples.length; from += size)
			{
				int to = Math.min(samples.length, from + size);
				for (int i = 0; i < n; i++)
				{
					real[i] = from + i < to ? samples[from + i] : 0;
					imag[i] = 0;
				}
				fft.transform(real, imag);
				for (int k = 0; k < n; k++)
				{
					// Bins k and n - k give the same frequency, so both halves are kept or cleared
					// together; e.g. n 64 at step 2 ms gives about 7.8 Hz per bin.
					double frequency = 1000.0 * Math.min(k, n - k) / (n * step);
					if (!passes(frequency) || frequency > maxFrequency || frequency < minFrequency)
					{
						fft.getReal()[k] = 0;
						fft.getImag()[k] = 0;
					}
				}
				fft.inverseTransform(real, imag);
				// Only the window's own samples are written back; the padding is dropped.
				for (int i = from; i < to; i++)
					samples[i] = (float) real[i - from];
			}
			signal.setValues(samples, samples.length);
		}
	}
}
