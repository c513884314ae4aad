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
	RecordShown
}
