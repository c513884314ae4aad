/**
 * Abstract base class of value transformers.
 */
public abstract class ValueTransform {

	/**
	 * Transformers start enabled. disable() cannot be undone, because nothing here sets enabled
	 * back to true.
	 */
	protected boolean enabled = true;

	/**
	 * Tests whether transformer is enabled for processing.
	 *
	 * @return True, if transformer is enabled
	 */
	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Disables transformer.
	 */
	public void disable()
	{
		enabled = false;
	}

	/**
	 * Returns transformed value in reference to given input value.
	 *
	 * @param x Input value
	 * @return Transformed value
	 */
	public abstract float transform(float x);

	public static int count;

	/** guards odd branches of SmoothingFilter's loops; nothing sets it, it stays 0 */
	public static int flowState;
}
