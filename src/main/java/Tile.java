import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class Tile {

    //Outer tile class
    final TileCache owner;
    
    //Tile object
    public double x;
    public double y;
    public int column;
    public int row;
    
    //Number of records
    public int recordCount;
    
    //Tile byte buffers
    public ArrayList<ByteGrid> records;
    
    //Load parameter
    public boolean loaded;

    //Empty tile
    public Tile(TileCache tiles) {
        owner = tiles;
        recordCount = 0;
        records = new ArrayList<>();
        loaded = true;
    }

    //Constructor (optionally loads the tile's records)
    public Tile(TileCache tiles, String path, boolean fullLoad) {

        //Default state
        owner = tiles;
        recordCount = 0;
        records = new ArrayList<>();
        loaded = true;

        try {

            //Mark tile invalid until loaded
            loaded = false;

            //Open file
            RandomAccessFile file = new RandomAccessFile(path, strings[2]);
            
            //Magic number check
            int magic = file.readInt();
            if (magic != 838383) {
                file.close();
                return;
            }
            
            //Read file version
            int version = file.readInt();
            if (version == 1000) {
                
                //Tile header (image record count)
                recordCount = file.readInt();
                x = file.readDouble();
                y = file.readDouble();
                column = file.readInt();
                row = file.readInt();

                //Optionally, load tile content
                if (fullLoad) {
                    
                    //Load all records from this tile
                    System.out.println(String.format(
                            strings[1],
                            column, row, recordCount));
                    for (int i = 0; i < recordCount; i++) {

                        //Load record from file
                        if (file.getFilePointer() < file.length()) {
                            records.add(new ByteGrid(file));
                        } else {
                            System.out.println(String.format(
                                strings[0], i, recordCount));
                        }

                    }

                }
                
                //Close file
                file.close();
                
                //Mark as loaded
                loaded = true;
                
            } else {
                
                //Close file
                file.close();
            }

        } catch (Exception ex) {
            ErrorLog.log(ex);
            loaded = false;
        }
    }

    //Render all records into the data source
    public void render(DataSource data) {
        try {
            
            //Clear data source
            data.clear(false);
            
            //Column indices and a temporary float array for expanding point data
            int widthColumn = data.columns().add(strings[8], strings[7], ValueType.Int);
            int heightColumn = data.columns().add(strings[8], strings[6], ValueType.Int);
            int depthColumn = data.columns().add(strings[8], strings[5], ValueType.Int);
            float[] values = new float[10];
            for (ByteGrid rec : records) {
                
                //Allocate and store record
                Candidate p = data.append();
                p.values().set(widthColumn, rec.width);
                p.values().set(heightColumn, rec.height);
                p.values().set(depthColumn, rec.depth);
                
                //Resize buffer given fixed-size values
                if (rec.data.length != values.length) {
                    values = new float[rec.data.length];
                }
                
                //Copy bytes to floats, copy floats to buffer
                rec.decodeInto(values);
                p.buffer().setValues(values, values.length);
                p.buffer().setOffset(rec.offset);
                p.buffer().setScale(rec.scale);
                
            }
        
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }
    
    //Save tile header (deletes tile files with no records)
    public void saveHeader() throws Exception {
        try {
            
            //Supported file version
            int version = 1000;
            int magic = 838383;
            
            //Get tile file path
            String path = owner.tilePath(column, row);
            
            //Delete file for tiles with no records
            if (recordCount < 1) {
                if (FileUtil.exists(path)) {
                    FileUtil.delete(path);
                }
                return;
            }
            
            //Open tile file
            RandomAccessFile file = new RandomAccessFile(
                    path, strings[2]);

            //Write magic number and version
            file.writeInt(magic);
            file.writeInt(version);
            
            //Tile header (image record count)
            file.writeInt(recordCount);
            file.writeDouble(x);
            file.writeDouble(y);
            file.writeInt(column);
            file.writeInt(row);
            
            //Close file
            file.close();
            
            //Report saved tile
            System.out.println(String.format(strings[4],
                    column, row,
                    recordCount, records.size()));

        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
    
    //Append buffered records
    public void appendRecords() throws Exception {
        try {
            
            //Exit if no records to add
            if (records.size() < 1) return;
            
            //Supported file version
            int version = 1000;
            int magic = 838383;
            
            //Get tile file path
            String path = owner.tilePath(column, row);
            
            //If file does not exist
            if (!FileUtil.exists(path)) {
                RandomAccessFile file = new RandomAccessFile(
                        path, strings[2]);

                //Write magic number and version
                file.writeInt(magic);
                file.writeInt(version);

                //Tile header (image record count)
                file.writeInt(recordCount);
                file.writeDouble(x);
                file.writeDouble(y);
                file.writeInt(column);
                file.writeInt(row);

                //Close file
                file.close();
            }
            
            //Get tile file object
            File tileFile = new File(path);

            //Open tile file for append
            RandomAccessFile file = new RandomAccessFile(
                    path, strings[2]);
            
            //Seek to end of file
            file.seek(tileFile.length());
            
            //Append all buffered records
            for (ByteGrid rec : records) {
                rec.writeTo(file);
            }

            //Close file
            file.close();
            
            //Calculate new number of tile records
            recordCount += records.size();
            
            //Report appended records
            System.out.println(String.format(strings[3],
                    column, row,
                    recordCount, records.size()));
            records.clear();

        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
 
    private static final String[] strings;

    static {
        String[] encoded = { "\u0009\u0013\u0013hu/\u001f\u001cb'9ZZiu2\u001c_(1}\u0013\u000c-84\u0009\u000cd;:", "\u0011\u0015\u001ei<3\u001d_y<1\u001f_(1q_\u001b7ux\u001e_\u007f0>\u0015\ri&", "/\r", "\u0009\u0013\u0013hux\u001eS(1gZZiu/\u001f\u001cb'9\u0009S-p9Z\u001e}%8\u0014\u001bh1", "\u0009\u0013\u0013hux\u001eS(1}\u0009\u001e{09@_(1}\u0008\u001an:/\u001e\u000c!ux\u001e_o ;\u001c\u001a\u007f09", ">\u001e\u000f", ">\u0012\u001ec;8\u0016", ".\u0012\u0010y", ")\u0008\u001en0" };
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
                    mask = 93;
                    break;
                case 1:
                    mask = 122;
                    break;
                case 2:
                    mask = 127;
                    break;
                case 3:
                    mask = 13;
                    break;
                default:
                    mask = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
