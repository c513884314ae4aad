//-----------------------------------------------------------------------------
public class GridCell {
    //-----------------------------------------------------------------------------
    public int row;
    public int column;
    public int flagCount;
    public int markCount;
    public int openCount;

    final Grid grid;

    public GridCell(Grid g, int row, int column) {
        this.grid = g;
        flagCount = 0;
        markCount = 0;
        openCount = 0;
        this.row = row;
        this.column = column;
    }

    //-----------------------------------------------------------------------------

    // A cell of MoveoutTrend's bins: its samples' count and maxima, and per depth bin the weighted mean of its values

    MoveoutTrend owner;
    public boolean active;
    public int count;
    public double originX, originY;
    public double maxDepth, maxValue;
    /**
     * These stay empty until allocate(), so reset() and finish() do nothing before it.
     */
    public int[] counts = new int[0];
    public double[] weightSums = new double[0];
    public double[] weightedSums = new double[0];
    public double[] meanValues = new double[0];

    public GridCell(MoveoutTrend owner) {
        // The grid is final, so this constructor must still set it; cells made for MoveoutTrend
        // have no Grid.
        this.grid = null;
        this.owner = owner;
    }

    /** makes the bins, their means zero */
    public void allocate(int bins) {
        counts = new int[bins];
        weightSums = new double[bins];
        weightedSums = new double[bins];
        meanValues = new double[bins];
    }

    /** empties the bins for another pass; the means stay, to weigh the pass's samples */
    public void reset() {
        java.util.Arrays.fill(counts, 0);
        java.util.Arrays.fill(weightSums, 0);
        java.util.Arrays.fill(weightedSums, 0);
    }

    /** each bin's mean: its weighted sum over its weights */
    public void finish() {
        for (int b = 0; b < meanValues.length; b++) {
            // A bin with no weight keeps its old mean instead of dividing 0 by 0, so an empty bin
            // carries the last pass's value.
            if (weightSums[b] > 0) meanValues[b] = weightedSums[b] / weightSums[b];
        }
    }
}
