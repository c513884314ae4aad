/** Smooths a trace with a running mean of up to maxWidth samples. */
public class Smoother
{
	protected final int maxWidth;

	public Smoother(int maxWidth)
	{
		this.maxWidth = maxWidth;
	}

	/** replaces each sample by the mean of the width samples around it (width kept from 1 to maxWidth) */
	public void apply(float[] samples, float width)
	{
		// The width is rounded and clamped to 1..maxWidth, so 2.6 gives 3 and 0 gives 1.
		int n = Math.max(1, Math.min(maxWidth, Math.round(width)));
		System.arraycopy(SampleBuffer.runningMean(samples, n), 0, samples, 0, samples.length);
	}
}
