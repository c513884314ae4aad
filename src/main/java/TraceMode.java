/** What a trace view shows of its traces. */
public enum TraceMode
{
	/**
	 * The only value, so every trace view shows this.
	 */
	TraceHeader
}
