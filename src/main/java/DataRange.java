/**
 * Holds the numeric bounds, step and index span of one range that belongs to an InterpolatedLayer.
 */
public class DataRange
{
	public double start;
	public double end;
	public double min;
	public double max;
	public double step;
	public int startIndex;
	public int endIndex;
	final InterpolatedLayer owner;
	
	public DataRange(InterpolatedLayer owner)
	{
		this.owner = owner;
	}
}
