public interface PointHandler
{
	public void accept(RangeScrollBar scrollBar, int index, double x, double y);
}
