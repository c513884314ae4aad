/**
 * Direction given to the BoxPanel constructor; ListPanel passes Vertical.
 */
public enum Orientation
{
	Vertical,
	Horizontal
}
