import java.io.File;
import java.util.ArrayList;

public class TileCache {
    
    protected String directory;
    
    //Tile parameters
    protected double tileSize;
    protected double radius;
    public double rangeMin = 0;
    public double rangeMax = 20000;
    protected int binCount = 10; //based on maxValue and binSize
    protected int binSize = 10;
    protected int maxValue = 200;
    protected boolean firstPoint = true;
    
    //Array of tiles
    protected ArrayList<Tile> tiles = new ArrayList<>();
    
    //Selected tile
    public Tile selected = null;
    public double selectedX;
    public double selectedY;
    public int index = 0;

    //Constructor
    public TileCache(String dir) {
        try {
            
            //Store directory
            directory = dir;
            
            //Load all tiles in directory
            scanDirectory();
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }
    
    //Number of tiles
    public int tileCount() {
        try {
            //Return count
            return tiles.size();
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return 0;
        }
    }
    
    //Tile location
    public double tileX(int i) {
        try {
            //Return tile x
            return tiles.get(i).x;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return 0;
        }
    }
    public double tileY(int i) {
        try {
            //Return tile y
            return tiles.get(i).y;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return 0;
        }
    }
    
    //True if contains tiles
    public boolean hasTiles() {
        return (tiles.size() >= 1);
    }
    
    //Get tile nearest (not found returns false)
    public boolean selectNearest(double x, double y, DataSource data) {
        try {

            //Clear data
            data.clear(false);
            
            //Default, no tile selected
            selected = null;
            
            //Exit if no tiles
            if (tiles.size() < 1) return false;
            
            //Find tile nearest selected point
            double score = 0;
            double best = 10000000000000000000000000000000000000000.0;
            Tile found = null;
            index = 0;
            for (int i = 0; i < tiles.size(); i++) {
                
                //Distance to selected point
                Tile t = tiles.get(i);
                double dx = t.x - x;
                double dy = t.y - y;
                score = dx*dx + dy*dy;
                
                //Record if better (closer) than current best
                if (score < best) {
                    best = score;
                    found = t;
                    index = i;
                }
                
            }
            
            //Load selected tile
            String path = tilePath(found.column, found.row);
            selected = new Tile(this, path, true);
            selected.render(data);
            selectedX = selected.x;
            selectedY = selected.y;
            return true;
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
            selected = null;
            return false;
        }
    }
    
    //Select next tile
    public void selectNext(DataSource data) {
        try {

            //Clear data
            data.clear(false);
            
            //Default, no tile selected
            selected = null;
            
            //Exit if no tiles
            if (tiles.size() < 1) return;
            
            //Advance to next tile (wrapping around)
            index++;
            if (index >= tiles.size()) index = 0;
            Tile t = tiles.get(index);
            String path = tilePath(t.column, t.row);
            selected = new Tile(this, path, true);
            selected.render(data);
            selectedX = selected.x;
            selectedY = selected.y;
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
            selected = null;
        }
    }
    public void selectPrevious(DataSource data) {
        try {

            //Clear data
            data.clear(false);
            
            //Default, no tile selected
            selected = null;
            
            //Exit if no tiles
            if (tiles.size() < 1) return;
            
            //Step back to previous tile (wrapping around)
            index--;
            if (index < 0) index = tiles.size() - 1;
            Tile t = tiles.get(index);
            String path = tilePath(t.column, t.row);
            selected = new Tile(this, path, true);
            selected.render(data);
            selectedX = selected.x;
            selectedY = selected.y;
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
            selected = null;
        }
    }
    
    //Scan directory (rebuilds the list of tiles)
    public void scanDirectory() {
        try {
            //Clear tile array list
            tiles.clear();
            
            //List all files in directory
            File folder = new File(directory);
            File[] list = folder.listFiles();
            
            //Load all tile headers
            for (int i = 0; i < list.length; i++) {
                
                //Get full path to file
                String path = list[i].getAbsolutePath();
                
                //Load tiles (skip files that are not tiles)
                if (list[i].isFile() && path.endsWith(strings[0])) {
            
                    //Load tile
                    Tile t = new Tile(this, path, false);

                    //Add to list unless invalid
                    if (t.loaded == true) {
                        tiles.add(t);
                    } else {
                        //Delete invalid tiles
                        list[i].delete();
                    }
                    
                }
                
            }
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }
    
    //Path of the tile file for a column and row
    protected String tilePath(int c, int r) {
        try {
            return String.format(strings[10], directory, c, r);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return null;
        }
    }
    
    //Clear all tiles and records
    public void reset(double tileSize, double recordRadius) {
        try {
            
            //Clear tiles in memory
            tiles.clear();
            selected = null;
            firstPoint = true;
            
            //Delete all files in cache directory
            File folder = new File(directory);
            File[] list = folder.listFiles();
            for (int i = 0; i < list.length; i++) {
                if (list[i].isFile()) {
                    list[i].delete();
                }
            }
            
            //Set tile size
            this.tileSize = tileSize;
            this.radius = recordRadius;
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }
    
    //Get tile enclosing selected location
    protected Tile getOrCreateTile(double x, double y) throws Exception {
        try {
            
            //Tile column and row
            int c = (int)Math.floor(0.5 + (x / tileSize));
            int r = (int)Math.floor(0.5 + (y / tileSize));
            
            //Search for matching tile
            for (Tile t : tiles) {
                if (t.column == c && t.row == r) {

                    //Existing tile found
                    return t;

                }
            }
            
            //Otherwise, create new tile
            Tile t = new Tile(this);
            t.column = c;
            t.row = r;
            t.x = t.column * tileSize;
            t.y = t.row * tileSize;
            tiles.add(t);
            return t;
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    
    //Save all values for all tiles
    public void saveAll() throws Exception {
        try {

            //Clear selected tile
            selected = null;
            
            //Save all buffered records to all tiles
            flush(true);
            
            //Save headers for all tiles
            for (Tile t : tiles) t.saveHeader();
            
            //Scan directory for files
            scanDirectory();
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    
    //Import record points
    public void importPoints(DataSource data) throws Exception {
        try {
            
            //Exit if no data source
            Checks.notNull(data);
            
            //Column indices
            int widthColumn = data.columns().indexOf(strings[9], strings[5]);
            int heightColumn = data.columns().indexOf(strings[1], strings[4]);
            int valueColumn = data.columns().indexOf(strings[7], strings[8]);
            int xColumn = data.columns().indexOf(strings[7], strings[6]);
            int yColumn = data.columns().indexOf(strings[7], strings[3]);
            int depthColumn = data.columns().indexOf(strings[7], strings[2]);
            float[] values = new float[10];
            for (int i=0; i<data.count(); i++) {
                
                //Get this record
                Candidate p = data.get(i);
                
                //Skip points outside of table range
                double v = p.values().getDouble(valueColumn);
                double x = p.values().getDouble(xColumn);
                double y = p.values().getDouble(yColumn);
                
                //Get cache tile enclosing point
                Tile t = getOrCreateTile(x, y);
                double dx = t.x - x;
                double dy = t.y - y;
                if (Math.sqrt((dx*dx) + (dy*dy)) < radius && v >= rangeMin && v <= rangeMax) {

                    //Store point as a byte pixel buffer
                    
                    //Fill buffer
                    //(skipping empty records)
                    SignalBuffer buf = p.buffer();
                    if (buf.size() > 0) {

                        //Set bin count on first point
                        if (firstPoint) {
                            firstPoint = false;
                            maxValue = buf.size();
                            binCount = (maxValue / binSize) + 1;
                        }

                        //Convert pixel values to floats for compression
                        if (values.length != buf.size()) {
                            values = new float[buf.size()];
                        }
                        buf.copyTo(values);

                        //Get buffer size and location
                        int bw = p.values().getInt(widthColumn);
                        int bh = p.values().getInt(heightColumn);
                        int bd = p.values().getInt(depthColumn);

                        //Compress to byte array space
                        ByteGrid rec = new ByteGrid(
                            bw, bh, bd, buf.getOffset(), buf.getScale(), binCount, binSize, values);

                        //Add to cache tile
                        t.records.add(rec);
                    
                    }
                    
                }
                
            }
            
            //Flush buffers if larger than 20,000 records
            flush(false);
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    
    //Write tile byte buffers out to disk
    public void flush(boolean forceSave) throws Exception {
        try {
            
            //Iterate over tiles
            if (forceSave == false) {

                //Count buffered records
                int records = 0;
                for (Tile t : tiles) {
                    records += t.records.size();
                }

                //Skip flushing if fewer than 20,000 buffered records
                if (records < 20000) return;

            }
            
            //Write buffer to each tile
            for (Tile t : tiles) {
                
                //Write tile records to tile file
                t.appendRecords();
                
                //Save tile header
                t.saveHeader();
                
            }
            
            //Request garbage collection
            System.gc();
            System.gc();
            System.gc();
            System.gc();
            System.gc();
            System.gc();
            System.gc();
            
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
 
    private static final String[] strings;

    static {
        String[] encoded = { "MS\u000cVH", "\u0017U\u0004YH", "\u0000C\u0015", "\u001a", "\u0000O\u0004TC\u0006K", "\u0010O\nN", "\u001b", "\u0017U\u0004YH", "\u000cA\u0003IH\u0017", "\u0017U\u0004YH", "FTJND\u000fB:\u001fI<\u0002\u0001\u0014Y\nK\u0000" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    //Reverses the XOR masking of a string constant
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 99;
                    break;
                case 1:
                    mask = 39;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 58;
                    break;
                default:
                    mask = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
