/**
 * Holds the start and end values, offset, index bounds and the reversed and locked flags for one
 * MarkerSpec; both flags start false.
 */
public class IntervalState
{
	public double startValue;
	public double endValue;
	public boolean reversed;
	public double offset;
	public boolean locked;
	public int lowIndex;
	public int highIndex;
	final MarkerSpec owner;
	
	protected IntervalState(MarkerSpec ms)
	{
		this.owner = ms;
		this.reversed = false;
		this.locked = false;
	}
}
