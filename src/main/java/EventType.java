/** The project's events that EventBus posts to its ModelListeners (not EventType2, the mouse's). */
public enum EventType
{
	ColumnsModified,
	ProjectPolygonModified,
	MoveoutTrendModified,
	TraceTableReloaded,
	ProfileSemblanceRecomputed,
	HvaComputed,
	RecordSelected,
	RecordShown;

	// FilterStage's and ThresholdRule's row accessors: a cell of the store that a series runs over (BaseSeries.run)

	public static float getValue(int row, int column) throws Exception { return BaseSeries.running.getFloat(row, column); }

	public static void setValue(int row, int column, float value) throws Exception { BaseSeries.running.setFloat(row, column, value); }

	/**
	 * Returns the same cell as getValue.
	 */
	public static float getRate(int row, int column) throws Exception { return getValue(row, column); }
}
