/**
 * Stands in for the eikonal solver of the larger program, which lies outside the first commit: a model of
 * rows x columns pixels whose velocity grows linearly with time, from v0 in the first column and 100 m/s
 * more in each next one. Each pixel's curve is the slowness (1000 / velocity) at lineCount times from
 * startTime, dmin ms apart; its end time is the last of them.
 */
public class EikonalModel
{
	public int pixelRow;
	public int pixelCol;

	protected final int rows;
	protected final int columns;
	protected final int lineCount;
	protected final double startTime;
	protected final double dmin;
	protected final float[][][] curves;
	protected final float[][] endTimes;

	public EikonalModel(int rows, int columns, int lineCount, double startTime, double dmin, double v0, double gradient)
	{
		this.rows = rows;
		this.columns = columns;
		this.lineCount = lineCount;
		this.startTime = startTime;
		this.dmin = dmin;
		curves = new float[rows][columns][lineCount];
		endTimes = new float[rows][columns];
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < columns; c++)
			{
				for (int line = 0; line < lineCount; line++)
					curves[r][c][line] = (float) (1000.0 / (v0 + 100.0 * c + gradient * (startTime + line * dmin)));
				endTimes[r][c] = (float) (startTime + (lineCount - 1) * dmin);
			}
	}

	public int getRowCount() { return rows; }

	public int getColumnCount() { return columns; }

	public int getLineCount() { return lineCount; }

	public double getStartTime() { return startTime; }

	/** the time between two lines, ms */
	public double getDmin() { return dmin; }

	public float[][][] getCurves() { return curves; }

	public float[][] getEndTimes() { return endTimes; }

	/** the pixel that the next curve read is of */
	public void setPosition(int row, int column, int line)
	{
		pixelRow = row;
		pixelCol = column;
	}
}
