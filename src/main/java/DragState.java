/**
 * Drag information
 */
public class DragState {

	public int startX, startY;
	public boolean active, moved;

	public double originX;
	public double originY;
	public double zoom;

	final ChartModel2 owner;

	protected DragState(ChartModel2 owner) {
		super();
		this.owner = owner;
		// Both start coordinates begin at -9999 and both flags false until the owner records a
		// drag.
		this.startX = -9999;
		this.startY = -9999;
		this.active = false;
		this.moved = false;
	}

}
