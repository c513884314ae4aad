import java.util.ArrayList;

/**
 * A point of a cross-section: its index, its place, its point file (path) and the count of records
 * the file holds, and the cells collected for it that are not written to the file yet.
 */
public class ProfilePoint
{
	public int index;
	/**
	 * The records already in path's file; pending cells are not counted.
	 */
	public int count;
	public double x, y;
	public String path;
	public final ArrayList<Cell> pending = new ArrayList<Cell>();
}
