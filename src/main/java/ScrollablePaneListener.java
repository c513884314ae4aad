/** Told when a ScrollablePane's range (total, visible, offset) changes. */
public interface ScrollablePaneListener
{
	/**
	 * Called after every update, once the offset is clamped to range.
	 */
	void accept(ScrollablePane source);
}
