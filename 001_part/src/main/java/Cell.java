public class Cell {
	public float scale;
	public int cols;
	public int rows;
	public short[] samples;
	public int noData = -9999;
}
