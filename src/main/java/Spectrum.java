/**
 * The spectrogram of a trace: load takes its samples, the time of the first and the sample
 * interval (ms); prepare gives each sample the amplitude spectrum of a short window of samples
 * centred on it (Hann-tapered, an FFT of WINDOW samples), bins from 0 to the Nyquist frequency;
 * configure keeps only what lies within the dB range of the peak, and sets the value that the
 * colours run up to: the peak (autoscale), else the largest sample.
 */
public class Spectrum
{
	public static final int WINDOW = 64;

	protected float[] samples = new float[0];
	protected float start, step = 1;
	protected float[][] spectrogram = new float[0][0];
	protected float maxValue = 1, rangeDb = 120, pitchRange;
	protected boolean loaded = false, autoScale = true;

	public void load(float[] samples, float start, float step)
	{
		this.samples = samples.clone();
		this.start = start;
		this.step = step;
		loaded = true;
	}

	public void prepare()
	{
		FFT fft = new FFT(WINDOW);
		double[] real = new double[WINDOW], imag = new double[WINDOW], taper = new double[WINDOW];
		double sum = 0;
		// Hann taper, sampled at bin centres (i + 0.5); its sum (about WINDOW / 2) divides each
		// bin, so a steady sine centred on a bin reads near its amplitude.
		for (int i = 0; i < WINDOW; i++)
			sum += taper[i] = 0.5 - 0.5 * Math.cos(2 * Math.PI * (i + 0.5) / WINDOW);
		spectrogram = new float[samples.length][WINDOW / 2 + 1];
		for (int s = 0; s < samples.length; s++)
		{
			for (int i = 0; i < WINDOW; i++)
			{
				// The window starts WINDOW / 2 before sample s, so for s = 0 it covers j = -32 to
				// 31 and the first half is zero.
				int j = s - WINDOW / 2 + i;
				real[i] = j >= 0 && j < samples.length ? taper[i] * samples[j] : 0;
				imag[i] = 0;
			}
			fft.transform(real, imag);
			// Bins other than 0 are doubled to count the mirrored negative frequency.
			for (int k = 0; k <= WINDOW / 2; k++)
				spectrogram[s][k] = (float) ((k == 0 ? 1 : 2) * Math.hypot(fft.getReal()[k], fft.getImag()[k]) / sum);
		}
	}

	public void configure(float rangeDb, float pitchRange, boolean autoScale)
	{
		this.rangeDb = rangeDb;
		this.pitchRange = pitchRange;
		this.autoScale = autoScale;
		float peak = 0;
		for (float[] row : spectrogram)
			for (float value : row)
				peak = Math.max(peak, value);
		// The floor is rangeDb below the peak: 120 dB gives peak × 1e-6, and 20 dB gives peak /
		// 10.
		float floor = (float) (peak * Math.pow(10, -rangeDb / 20));
		// Values are zeroed in place, so a later, wider range cannot restore them until prepare
		// runs again.
		for (float[] row : spectrogram)
			for (int k = 0; k < row.length; k++)
				if (row[k] < floor)
					row[k] = 0;
		maxValue = peak;
		if (!autoScale)
			for (float sample : samples)
				maxValue = Math.max(maxValue, Math.abs(sample));
	}

	public boolean isLoaded() { return loaded; }

	/** a row for each sample, a value for each frequency bin */
	public float[][] getSpectrogram() { return spectrogram; }

	public float[] getSamples() { return samples; }

	/** the sample interval, ms */
	public float getStep() { return step; }

	/** the width of a frequency bin, Hz */
	public double getBinWidth() { return 1000.0 / (WINDOW * step); }

	public float getMaxValue() { return maxValue; }
}
