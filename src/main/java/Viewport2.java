/**
 * Holds a view's origin, pixel size, opacity, zoom, scale and rotation for the ViewportOwner it is
 * given.
 */
public class Viewport2 {
	public double originX;
	public double originY;
	public int width;
	public int height;
	public double opacity;
	public double zoom;
	public double scale;
	public double rotation;
	
	final ViewportOwner owner;
	
	protected Viewport2(ViewportOwner viewportOwner) {
		this.owner = viewportOwner;
	}
}
