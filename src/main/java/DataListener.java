/** Told by a ChartView while its range is dragged (updateFields) and when the drag ends (onNotify). */
public interface DataListener
{
	/**
	 * Runs repeatedly during one drag, before onNotify.
	 */
	void updateFields(Object context);

	/**
	 * Runs once the drag ends.
	 */
	void onNotify(Object context);
}
