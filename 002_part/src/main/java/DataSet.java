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
    
}
