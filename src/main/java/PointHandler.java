/**
 * Callback that receives a scroll bar, an orientation and a start-to-end span of doubles.
 */
public interface PointHandler
{
	public void accept(RangeScrollBar scrollBar, int orientation, double start, double end);
}
