/**
 * The project's grid of cells over the world (a Viewport: its offset, rotation and cell size).
 * moveTo a world point gives its cell (gridX, gridY, also column, row); moveTo a cell gives the
 * cell's world position (x, y), as getViewX/getViewY do.
 */
public class Cursor2 extends Viewport
{
	public int column, row;
	public double x, y;

	public void moveTo(double worldX, double worldY)
	{
		// projectPoint sets gridX and gridY, and column and row copy them; x and y are left
		// unchanged here.
		projectPoint(worldX, worldY);
		column = gridX;
		row = gridY;
	}

	public void moveTo(int column, int row)
	{
		// gridX and gridY stay in step with column and row.
		this.column = gridX = column;
		this.row = gridY = row;
		x = getViewX(column, row);
		y = getViewY(column, row);
	}

	/** the world x of the cell */
	public double getViewX(int column, int row)
	{
		// A column step runs along (cos, sin) and a row step along (-sin, cos); at rotation 0 this
		// is offsetX + column * unitWidth.
		return offsetX + column * unitWidth * cosRotation - row * unitHeight * sinRotation;
	}

	public double getViewY(int column, int row)
	{
		return offsetY + column * unitWidth * sinRotation + row * unitHeight * cosRotation;
	}

	/** the size of a cell in world units */
	public void setScale(double width, double height) { setUnitSize(width, height); }

	public void save(String path) { saveToFile(path); }
}
