import java.util.ArrayList;

public class DataSet {
    
    //Tile size and offset
    public int width;
    public int height;
    public int depth;
    public int offsetX;
    public int offsetY;

    //Data sets
    public ArrayList<Section> series = new ArrayList<>();
    
    //Get or create series
    public Section getOrCreateSeries(String id, double score) {
        try {
            
            //Find existing data set
            for (Section set : series) {
                // Ids match regardless of case, so the first series made for an id keeps its
                // spelling and score; a later score for that id is ignored.
                if (id.equalsIgnoreCase(set.title)) {
                    return set;
                }
            }
            
            //Or, create new data set
            Section ds = new Section();
            ds.title = id;
            ds.score = score;
            series.add(ds);
            return ds;
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return null;
        }
    }

    //Add a sample to the series
    public boolean addSample(String id, double score, double distance, int row, int col) {
        try {
            
            //Get or create series
            Section set = getOrCreateSeries(id, score);
            
            //Add sample
            //ignore if having nearly the same value
            double threshold = 0.5;
            // Distances closer than 0.5 count as the same sample: with 10.0 stored, 10.4 is
            // rejected and 10.5 is added.
            for (Match match : set.entries) {
                if (Math.abs(distance - match.distance) < threshold) {

                    //Matching sample already in data set
                    return false;

                }
            }

            //Add sample
            Match match = new Match();
            match.distance = distance;
            match.row = row;
            match.column = col;
            set.entries.add(match);
            return true;
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return false;
        }
    }
    

    // The members that 001 callers use: a set of trace records with named fields, and points gridded into ColumnSets

    public final DataSource fields = new DataSource();
    public final ArrayList<Record> records = new ArrayList<>();
    public final ArrayList<ColumnSet> grids = new ArrayList<>();
    protected boolean loaded;

    public DataSource columns() { return fields; }

    public int count() { return records.size(); }

    public int size() { return records.size(); }

    public Record record(int index) { return records.get(index); }

    /** marks the records loaded; unloading drops them */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        // Unloading empties the records; loading again brings none back.
        if (!loaded) records.clear();
    }

    /** starts a new gridding: drops the grids */
    public void begin() { grids.clear(); }

    /** adds the value at (x, y) to the grid of that cell size, in the cell that holds the point */
    public void add(double x, double y, double cellWidth, double cellHeight, double weight, double value) throws Exception {
        ColumnSet grid = null;
        for (ColumnSet g : grids) {
            // Cell sizes must match exactly, so 1.0 and 0.9999 make two separate grids.
            if (g.scaleX == cellWidth && g.scaleY == cellHeight) grid = g;
        }
        if (grid == null) {
            grid = new ColumnSet(this, cellWidth, cellHeight);
            grids.add(grid);
        }
        int row = grid.table.addRow();
        // Cells are found by floor, so negative coordinates land in negative cells: y = -0.5 with
        // a cell height of 1 gives row -1, not 0.
        grid.table.setInt(row, grid.rowColumn, (int) Math.floor(y / cellHeight));
        grid.table.setInt(row, grid.colColumn, (int) Math.floor(x / cellWidth));
        grid.table.setFloat(row, grid.valueColumn, (float) value);
        grid.table.setFloat(row, grid.weightColumn, (float) weight);
    }
}
