/**
 * Carries either raster samples with a scale, column and row counts and a no-data value of -9999,
 * or one target row, column and level with a value, a score and an owner.
 */
public class Cell {
	public float scale;
	public int cols;
	public int rows;
	public short[] samples;
	public short[] values;
	public int noData = -9999;

	public Cell() {
		this.owner = null;
	}

	public Cell(Object parent, int iTargetRow, int iTargetColumn, int iTransformLevel, double dValue, double dNeighborhoodMean) {
		this.owner = parent;
		this.row = iTargetRow;
		this.column = iTargetColumn;
		this.level = iTransformLevel;
		this.weight = dValue;
		this.score = dNeighborhoodMean;
		}
		
	public int row;
	public int column;
	public int level;
	public double weight;
	public double score;

	final Object owner;
	}
