/** Whether a filter range is used, and whether it keeps what lies inside or outside it. */
public enum RangeMode
{
	/**
	 * NotUsed means the range is ignored whatever its bounds.
	 */
	NotUsed, Inside, Outside
}
