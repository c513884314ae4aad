/**
 * Holds a grid's origin coordinates and its column and row counts.
 */
public class Extent {
	public double originX;
	
	public double originY;
	
	public int cols;
	public int rows;
}
