/** The shape a map layer draws at each of its points. */
public enum MarkerShape
{
	/**
	 * drawMarker draws X and HollowOval as outlines and draws a filled square for any other shape.
	 */
	X, Plus, FilledOval, HollowOval, FilledSquare
}
