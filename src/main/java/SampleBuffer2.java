/**
 * Collects long samples into a SampleList under consecutive indexes from zero, alongside a lower
 * and upper bound and the owning ParentSeries.
 */
public class SampleBuffer2
{
	public int count;
	public SampleList samples;
	public double lower;
	public double upper;
	final ParentSeries owner;

	public SampleBuffer2(ParentSeries owner, double lower, double upper)
	{
		this.owner = owner;
		this.count = 0;
		this.samples = new SampleList();
		this.lower = lower;
		this.upper = upper;
	}

	public void addSample(long value)
	{
		try
		{
			samples.put(count, value);
			count++;
		} catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}
}
