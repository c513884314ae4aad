/** A box between two corners, each a Vector2 that the box owns. */
public class Box
{
	/**
	 * Both corners are made with this box as owner and never replaced.
	 */
	public final Vector2 min = new Vector2(this);
	public final Vector2 max = new Vector2(this);
}
