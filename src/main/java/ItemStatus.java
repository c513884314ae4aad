/** Where a job stands. */
public enum ItemStatus
{
	/**
	 * ordinal() and compareTo follow this declaration order.
	 */
	Pending,
	Running,
	Done,
	Failed,
	Stopped
}
