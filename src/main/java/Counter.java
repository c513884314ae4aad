/** A count that starts at a value (PositionSync's tracker of orders). */
public class Counter
{
	protected int value;

	/**
	 * The count begins at start, which may be any int.
	 */
	public Counter(int start)
	{
		value = start;
	}
}
