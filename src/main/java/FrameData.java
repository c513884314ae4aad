/**
 * What SpectrumPanel keeps of one record: whether it takes part (valid), the time of its first
 * sample and the sample interval (ms), its noise and the weights taken from it, its values over
 * the correlation range, and its weighted samples as a curve that reads between them.
 */
public class FrameData
{
	/** stops SpectrumPanel's loops; nothing sets it */
	public static boolean abort;

	public final SpectrumPanel owner;
	public boolean valid;
	public float start, step = 1, noise, noiseWeight = 1, normWeight = 1, weight = 1;
	public float[] values;
	public final Curve curve = new Curve();

	public FrameData(SpectrumPanel owner)
	{
		this.owner = owner;
	}

	/** samples from a start time at an interval (ms), read at any time by straight lines between them */
	public static class Curve
	{
		protected float[] samples = new float[0];
		protected float start, step = 1;

		public void set(float[] values, float start, float step)
		{
			// The samples are copied, so later changes to the caller's array do not reach the
			// curve.
			samples = values.clone();
			this.start = start;
			this.step = step;
		}

		/**
		 * Needs at least two samples and a positive step.
		 */
		public boolean isValid() { return samples.length > 1 && step > 0; }

		/** the value at time x, 0 outside the samples */
		public float valueAt(float x)
		{
			float position = (x - start) / step;
			int i = (int) Math.floor(position);
			// Start 0, step 10, three samples: x 15 gives halfway between the second and third; x
			// 20 gives the third exactly; x 20.1 gives 0.
			if (i < 0 || i >= samples.length - 1)
				return i == samples.length - 1 && position == i ? samples[i] : 0;
			return samples[i] + (position - i) * (samples[i + 1] - samples[i]);
		}
	}
}
