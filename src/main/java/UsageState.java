/** Whether a layer is in use on a map; a new layer is not yet. */
public enum UsageState
{
	/**
	 * Sole constant, so every layer reports as not in use.
	 */
	NotUsed
}
