/** How an OrientationModel samples angles: the count of bins over half a turn. */
public class SamplingConfig
{
	public int binCount;

	public SamplingConfig(int binCount)
	{
		// Stored as given and not checked; 0 or a negative count is kept.
		this.binCount = binCount;
	}
}
