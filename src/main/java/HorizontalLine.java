/** A grid line of constant y (a cell row from minX to maxX), its ends in world units (x1, y1)-(x2, y2). */
public class HorizontalLine
{
	/**
	 * Cell indices: y is the row, and minX to maxX the columns it covers.
	 */
	public int y, minX, maxX;
	public double x1, y1, x2, y2;
}
