public class Cell {
	
	public Cell(Grid2 parent, int iTargetRow, int iTargetColumn, int iTransformLevel, double dValue, double dNeighborhoodMean) {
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

	final Grid2 owner;
	}
