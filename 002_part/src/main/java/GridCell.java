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
}
