/** Hears that the content of a delay-time model (ChartModel) changed: a column, a value, a name. */
public interface ProjectContentListener
{
	/**
	 * source is the sender; id names the column, value or name that changed.
	 */
	void contentChanged(Object source, String id);
}
