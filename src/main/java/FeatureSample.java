/** A value that a feature gives the records whose target lies between its first and last (ValueBinding's table). */
public class FeatureSample
{
	public float value;
	public int first, last;

	public FeatureSample(float value, int first, int last)
	{
		this.value = value;
		this.first = first;
		this.last = last;
	}

	/**
	 * Both ends are inclusive: first 3 and last 5 match 3, 4 and 5. When first is above last,
	 * nothing matches.
	 */
	public boolean matches(int target) { return target >= first && target <= last; }
}
