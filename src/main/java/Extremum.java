/** The event that Detector looks for near a pick: a peak, a trough, or none (the pick only moves). */
public enum Extremum
{
	Peak,
	Trough,
	NoEvent
}
