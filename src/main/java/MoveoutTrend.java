import java.util.ArrayList;

public class MoveoutTrend extends PersistentItem
{
    protected IndexedList<GridCell> cellGrid =
                  new IndexedList<GridCell>();


    ///////////////////////////////////////////////////////////////
    //                         OPTIONS
    ///////////////////////////////////////////////////////////////
    protected String variableName = "";
    protected double cellSize = 5000;
    protected double depthBinSize = 1000;
    protected double[] binScales;


    public MoveoutTrend()
    {
        super();
        locked = true;
        typeName = stringTable[6];
        readOnly = true;
        maxLength = 512;
    }


    // Collects the best mean shape for a trend. Returns FALSE if
    // it can't find any data that matches our criteria.
    @Override
    public boolean run(StatusReporter reporter)
    {
        try
        {
            cellGrid.clear(); // a run after a reset collects afresh
            variableName = ConfigReader.readString(stringTable[0], stringTable[3]);
            cellSize = ConfigReader.readDouble(stringTable[2], 1000);

			AppContext3 context = AppContext3.instance();
            if(context.isFastMode())
            {
                cellSize = Math.max(cellSize, 1000.0);
                cellSize = Math.min(cellSize, 10000.0);
                depthBinSize = (double)1000;
            }
            else
            {
                cellSize = Math.max(cellSize, (double)200);
                cellSize = Math.min(cellSize, (double)3000);
                depthBinSize = (double)300;
            }

            // Each cell within the grid will know how many
            // samples it received and what their range is...
            if(!collectSamples(reporter)) return false;

            // Remove cells that have too few samples inside and initialize
            // the arrays, using the final numbers of bins as computed by
            // prepareCells()
            if(!prepareCells()) return false;

            // Collect the samples into bins as weighted (according to
            // their distance from the reference mean shape) averages
            // of all data that falls inside the spatial window of a cell.
            final int ITERATIONS = 5;
            for(int iter = 1; iter <= ITERATIONS; iter++)
            {
                reporter.showInfo(String.format(stringTable[1], iter, ITERATIONS));

                if(iter == 1)
                {
                    for(int bin = 0; bin < binScales.length; bin++)
                    {
                        binScales[bin] = (double)10000000;
                    }
                }
                else
                {
                    final double METERS = (double)30;
                    double scale = ((double)500/iter);
                    for(int bin = 0; bin < binScales.length; bin++)
                    {
                        binScales[bin] = METERS + ((bin + 1) * scale / binScales.length);
                    }
                }
                accumulateWeightedSamples(reporter);
            }

            // Give the final data to the curve fitter
            CurveFitter fitter = context.getFitter();
            fitter.reset();
            float[] times = new float[binScales.length];
            float[] values = new float[binScales.length];
            for(GridCell cell: cellGrid.values())
            {
                if(cell.active)
                {
                    int bin = 0;
                    for(int b = 0; b < binScales.length; b++)
                    {
                        if(cell.counts[b] <= 30) continue; // insufficient
                        times[bin] = (b + 0.5f) * (float)depthBinSize;
                        values[bin] = (float)cell.meanValues[b];
                        bin++;
                    }
                    if(bin > 0)
                    {
                        fitter.addCell(cell.originX, cell.originY);
                        fitter.addSamples(bin, times, values);
                    }
                }
            }

            fitter.setOptions(context.getOptions());
            EventBus.publish(EventType.MoveoutTrendModified, null, null);
            return true;
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
            description = e.getMessage();
            visible = true;
            return false;
        }
    }


    // Returns the cell that contains the location `x`, `y`,
    // subject to the current cell size; creates it if needed.
    protected GridCell getOrCreateCell(double x, double y)
    {
        try
        {
            int gx = (int)Math.round(x/cellSize);
            int gy = (int)Math.round(y/cellSize);

            // Do we have that cell?
            if(cellGrid.contains(gx, gy))
            {
                return cellGrid.get(gx, gy);
            }

            // No such cell, create it!
            GridCell cell = new GridCell(this);
            cell.originX = gx * cellSize;
            cell.originY = gy * cellSize;
            cellGrid.put(cell, gx, gy);
            return cell;
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
            return null;
        }
    }


    // Scans all samples of the current variable in the current table.
    // For each location in space, it collects a number of samples and
    // the maximum sample value and depth.
    protected boolean collectSamples(StatusReporter reporter)
    {
        try
        {
            reporter.showInfo(stringTable[7]);

			Table table = AppContext3.instance().getTable();
            DataTable2 data = table.getData();
            DataTable2 rawData = PlayMode.table;
            int column = data.findColumn(variableName);

            for(long ofs = 0; ofs < data.rowCount(); ofs++)
            {
                float value = data.getValue(ofs, column);
                if(value > 0)
                {
                    double originX = rawData.getCoordinate(ofs, PlayMode.columnX);
                    double originY = rawData.getCoordinate(ofs, PlayMode.columnY);
                    double depth = rawData.getValue(ofs, PlayMode.columnDepth);
                    GridCell cell = getOrCreateCell(originX, originY);
                    cell.count++;
                    cell.maxDepth = Math.max(cell.maxDepth, depth);
                    cell.maxValue = Math.max(cell.maxValue, value);
                }
                try
                {
                    if(ofs % 100000 == 0)
                    {
                        reporter.setProgress(100.0 * ofs/data.rowCount());
                    }
                }
                catch(Exception e) {throw e;}
            }
            return true;
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
            description = e.getMessage();
            visible = true;
            return false;
        }
    }


    // Makes another pass over the data and collects weighted samples
    // in separate bins that represent various moveout depths.
    // The weights emphasize samples that are close to the current
    // mean value of their bin.
    protected boolean accumulateWeightedSamples(StatusReporter reporter)
    {
        try
        {
			Table table = AppContext3.instance().getTable();
            DataTable2 data = table.getData();
            DataTable2 rawData = PlayMode.table;
            int column = data.findColumn(variableName);
            ArrayList<GridCell> cellList = cellGrid.values();

            // Ensure that all bins of all cells are in a zero state
            for(GridCell cell: cellList)
            {
                cell.reset();
            }

            // Scan the data, everything must be initialized and ready
            for(long ofs = 0; ofs < data.rowCount(); ofs++)
            {
                // The value must be positive to be included
                float value = data.getValue(ofs, column);
                if(value > 0)
                {
                    // Collect the coordinates and get the corresponding cell
                    // (inactive cells are skipped below)
                    double originX = rawData.getCoordinate(ofs, PlayMode.columnX);
                    double originY = rawData.getCoordinate(ofs, PlayMode.columnY);
                    double depth = rawData.getValue(ofs, PlayMode.columnDepth);
                    GridCell cell = getOrCreateCell(originX, originY);
                    if(cell.active)
                    {
                        int scaleDepth = (int)(depth/depthBinSize);
                        double mean = cell.meanValues[scaleDepth];
                        double scale = binScales[scaleDepth];
                        double distance = Math.abs(value - mean)/scale;
                        double accum = 1.0/(1.0 + distance * distance);

                        cell.counts[scaleDepth]++;
                        cell.weightedSums[scaleDepth] += accum * value;
                        cell.weightSums[scaleDepth] += accum;
                    }
                    cell.count++;

                    // Update the max moveout depth and max amplitude
                    cell.maxDepth = Math.max(cell.maxDepth, depth);
                    cell.maxValue = Math.max(cell.maxValue, value);
                }

                // On every 100k samples, update the progress indicator
                try
                {
                    if(ofs % 100000 == 0)
                    {
                        reporter.setProgress(100.0 * ofs/data.rowCount());
                    }
                }
                catch(Exception e) {throw e;}
            }

            // Let every cell finalize its bins
            for(GridCell cell: cellList)
            {
                cell.finish();
            }
            return true;
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
            description = e.getMessage();
            visible = true;
            return false;
        }
    }


    // Finds the maxima over all cells, marks the cells that have
    // enough samples as active and allocates their depth bins.
    // Returns FALSE if even the fullest cell has too few samples.
    protected boolean prepareCells()
    {
        try
        {
            // Find the biggest depth range, for use in binning
            double maxDepth = 0;
            double maxValue = 0;
            int maxCount = 0;

            // Work on a list of all cells
            ArrayList<GridCell> cellList = cellGrid.values();

            // Display some statistics and define thresholds
            for(GridCell cell: cellList)
            {
                maxDepth = Math.max(maxDepth, cell.maxDepth);
                maxValue = Math.max(maxValue, cell.maxValue);
                maxCount = Math.max(maxCount, cell.count);
                System.out.println(String.format(
                    stringTable[5],
                    (int)cell.originX,
                    (int)cell.originY,
                    cell.count,
                    (int)cell.maxDepth,
                    (int)cell.maxValue));
            }

            // Give up if no cell has enough samples inside
            final int MIN_COUNT = 3000;
            if(maxCount < MIN_COUNT)
            {
                description = stringTable[4];
                visible = true;
                return false;
            }

            // Finalize the arrays in each cell; but first compute the
            // number of bins up to the deepest one in the whole data
            int countTreshold = Math.max(MIN_COUNT, maxCount/3);
            int bins = 2 + (int)(maxDepth/depthBinSize);

            // All those cells that do not have enough amplitude samples
            // are marked as inactive
            for(GridCell cell: cellList)
            {
                try{cell.active = (cell.count >= countTreshold);}
                catch(Exception e){throw e;}
                cell.allocate(bins);
            }

            // Allocate the depth bin scales; they are filled in
            // before each weighting pass
            binScales = new double[bins];
            return true;
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
            description = e.getMessage();
            visible = true;
            return false;
        }
    }

    private static final String[] stringTable = new String[8];
    // XOR-decodes the string table
    static
    {
        String[] encoded = {"}\u001b\u0001[Ri\u0016\u0016", "[\u001b\u0000A\u0013.\u001eS]U+_\u0017", "h\u001f\u001f^`b\u0000\u0016", "[\u0013\u0010Y", "E\u0015SQVg\u0016SZ\\g\u001e\u0000\u0012Ve\u0015\u0006U[+\u0009\u0012_Cg\u001f\u0000\u0008\u00138JC\u0002\u0013j\u000eS^Vj\u0009\u0007", "H\u001f\u001f^\u0013.\u001e_\u0012\u0016o@S\u0017W+\u0009\u0012_Cg\u001f\u0000\u001e\u0013o\u001f\u0003F[+\u000e\u001c\u0012\u0016oVSDRg\u000f\u0016A\u0013\u007f\u0015S\u0017W", "F\u0015\u0005W\\~\u000eSFAn\u0014\u0017", "H\u0015\u001f^Vh\u000e\u001a\\T+\u000e\u001bW\u0013x\u001b\u001eB_n\u0009"};
        for(int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            for(int k = 0; k < chars.length; k++) switch(k%5)
            {
                case 0: chars[k] ^= 11; break;
                case 1: chars[k] ^= 122; break;
                case 2: chars[k] ^= 115; break;
                case 3: chars[k] ^= 50; break;
                default: chars[k] ^= 51; break;
            }
            stringTable[n] = new String(chars).intern();
        }
    }
}
