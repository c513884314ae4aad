/**
 * Holds a rectangle's four edges, all set to zero, tied to the given ColorScale.
 */
public class Bounds2 {
	public double left;
	public double top;
	public double right;
	public double bottom;
	
	final ColorScale owner;
	
	public Bounds2(ColorScale colorScale) {
		this.owner = colorScale;
		left = 0.0;
		top = 0.0;
		right = 0.0;
		bottom = 0.0;
	}
}
