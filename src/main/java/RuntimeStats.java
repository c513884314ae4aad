/** Counters of DataExporter's and SpectralNoiseEffect's single-pass guards; they stay 0. */
public class RuntimeStats
{
	/**
	 * Static, so both users share one count.
	 */
	public static int passCount;
}
