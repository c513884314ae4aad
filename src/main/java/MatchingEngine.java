/**
 * Stands in for the matching engine of the larger program, which lies outside the first commit: it takes
 * the data of each pass, counting the records, for as many passes as the sample count asks (one at least).
 */
public class MatchingEngine
{
	protected final int passes;
	protected int pass = 0;
	public int records = 0;

	public MatchingEngine(Project2 project, double velocity, Flags flags, float minimum, float threshold, int width, float start,
		float end, double endTime, double window, int steps, int sampleCount, float interval)
	{
		// A sample count of zero or less still gives one pass.
		passes = Math.max(1, sampleCount);
	}

	public boolean hasNextPass() { return pass < passes; }

	public int passCount() { return passes; }

	/**
	 * Counts accumulate across passes and are never reset.
	 */
	public void addData(DataSet2 data) { records += data.getCount(); }

	public void endPass() { pass++; }
}
