/** A grid line of constant x (a cell column from minY to maxY), its ends in world units (x1, y1)-(x2, y2). */
public class VerticalLine
{
	/**
	 * Cell indices of the same line whose world ends are x1, y1 to x2, y2.
	 */
	public int x, minY, maxY;
	public double x1, y1, x2, y2;
}
