/** Accumulates a running average for one grid cell. */
public class RunningAverage {

	public double sum;
	public double weight;
	public double peak;
	public int rowIndex;
	public int colIndex;
	final Grid2 owner;
	
	public RunningAverage(Grid2 grid, int columnIndex, int rowIndex) {
		boolean flag = Grid2.traceFlag;
		owner = grid;
		sum = 0.0;
		// The tiny nonzero start makes sum divided by weight give 0 rather than NaN before any
		// add.
		weight = 1e-20;
		peak = 0.0;
		this.colIndex = columnIndex;
		this.rowIndex = rowIndex;
		if (AppContext3.traceLevel != 0) { Grid2.traceFlag = !flag; }
	}
	
	public void add(float value) {
		sum += (double) value;
		// Each value weighs 1: adding 2.0 and 4.0 gives sum 6 and weight just over 2.
		weight += 1.0;
	}
	
}
