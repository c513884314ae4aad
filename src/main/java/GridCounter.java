/**
 * Counts records into a grid. For a record whose value lies in [lowBound, highBound), and whose
 * weight is at least 1 when requireFullWeight is set, apply asks targetGrid to locate positionX
 * and positionY, then adds 1 to the cell at cellRow and cellColumn. Because those indices are read
 * only after locate has run, the call order matters. Positions outside the grid's rows or columns
 * are dropped, exceptions are logged rather than thrown, and finish does nothing.
 */
public class GridCounter extends BaseSeries
    {
            public GridCounter(double low, double high, boolean needWeight, Flags grid)
            {
                try
                {
                    lowBound = low;

                    highBound = high;

                    targetGrid = grid;

                    requireFullWeight = needWeight;
                }
                catch (Exception ex)
                {
                    ErrorLog.log(ex);
                }
            }

            protected double lowBound;

            protected double highBound;

            protected Flags targetGrid;

            protected boolean requireFullWeight;

            @Override
            public void apply() throws Exception
            {
                try
                {
                    // Don't run this code if out of range

                    if (value < lowBound || value >= highBound) return;

                    // If requested, only accept full weight records

                    if (requireFullWeight && weight < 1) return;

                    // Calculate grid cell position

                    targetGrid.locate(positionX, positionY);

                    // Add to grid

                    float[][] gridData = targetGrid.getCells();

                    int row = targetGrid.cellRow;

                    int col = targetGrid.cellColumn;

                    if (row < 0) return;

                    if (row >= targetGrid.getRowCount()) return;

                    if (col < 0) return;

                    if (col >= targetGrid.getColumnCount()) return;

                    gridData[row][col] = gridData[row][col] + 1;
                }
                catch (Exception ex)
                {
                    ErrorLog.log(ex);
                }
            }

            @Override
            public void finish() throws Exception
            {
            }
    }
