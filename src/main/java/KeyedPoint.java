/** A point with three sort keys, which TripleKeyComparator orders by. */
public class KeyedPoint
{
	public int primary;
	public int secondary;
	public int tertiary;

	public KeyedPoint(int primary, int secondary, int tertiary)
	{
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}
}
