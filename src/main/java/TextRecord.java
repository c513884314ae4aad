import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

//-----------------------------------------------------------------------------
public class TextRecord extends Row {
    //-----------------------------------------------------------------------------
    protected ArrayList<String> items = new ArrayList<String>();
    private static final String[] texts;

    static {
        texts = new String[] { decode(" 3i1"), decode("\u0000>tej\u001b:d(gT8p(lT?bel\u0019&e<"), decode("\u001a9eehT\"t=}T5~)|\u00198"), decode("\u00018b0y\u00049c1l\u0010ve q\u0000vr*e\u0001;\u007fe\u007f\u0011$b,f\u001a") };
    }

    //-----------------------------------------------------------------------------
    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        do {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

    //-----------------------------------------------------------------------------
    public TextRecord() {
    }

    //-----------------------------------------------------------------------------
    @Override
    public String getTypeName(){
        return texts[0];
    }

    //-----------------------------------------------------------------------------
    public TextRecord(String aName) throws Exception {
        super();
        try {
            if (aName.length() < 1) {
                throw new Exception(texts[1]);
            } else {
                name = aName;
                update();
            }
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }
    //-----------------------------------------------------------------------------
    public TextRecord(String aName, int items_num) throws Exception {
        super();
        boolean stop = RecordState.halt;
        try {
            if (aName.length() < 1) {
                throw new Exception(texts[1]);
            } else {
                name = aName;
                for (int i = 0; i < items_num; i++) {
                    items.add("");
                    if (stop) {
                        break;
                    }
                }
                update();
            }
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public void removeAt(int index) {
        try {
            items.remove(index);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public void sortItems(int direction) {
        try {
            Collections.sort(items);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public void write(RandomAccessFile f ) throws Exception {
        boolean stop = RecordState.halt;
        try {
            f.writeInt(92876464);
            f.writeInt(1000);
            f.writeUTF(name);
            f.writeInt(items.size());
            for(int i=0;i < items.size(); i++){
                f.writeUTF(items.get(i));
                if(stop){
                    break;
                }
            }
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public void read(RandomAccessFile f) throws Exception {
        boolean stop = RecordState.halt;
        try {
            items.clear();
            int typeID = f.readInt();
            if(typeID != 92876464){
               throw new Exception(texts[2]);
            }
            int ver = f.readInt();
            if(ver == 1000){
                name = f.readUTF();
                int num = f.readInt();
                for(int i=0;i < num; i++){
                    items.add(f.readUTF());
                    if(stop){
                        break;
                    }
                }
                if(stop){
                    throw new Exception(texts[3]);
                }
            } else {
                throw new Exception(texts[3]);
            }
        } catch (Exception e){
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public Row copy(){
        Row result = null;
        boolean stop = RecordState.halt;
        try {
            TextRecord r = new TextRecord(name,items.size());
            for(int i=0;i < items.size(); i++){
                r.setString(i,items.get(i));
                if(stop){
                    break;
                }
            }
            result = r;
            result.update();
        } catch (Exception e){
            result = null;
            ErrorLog.report(e);
        }
        return result;
    }

    //-----------------------------------------------------------------------------
    @Override
    public ValueType getType(){
        return ValueType.Text;
    }

    //-----------------------------------------------------------------------------

    protected void ensureSize(int i) throws Exception {
        boolean stop = RecordState.halt;
        try {
            if(i >= items.size()){
                int toAdd = 5 + i - items.size();
                for(int j=0;j < toAdd; j++){
                    items.add("");
                    if(stop){
                        break;
                    }
                }
            }
        } catch (Exception e){
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public void setBool(int i, boolean value) throws Exception {
        try {
            setString(i,Boolean.toString(value));
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public boolean getBool(int i) throws Exception {
        boolean result = false;
        try {
            result = Boolean.parseBoolean(getString(i));
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
        return result;
    }

    //-----------------------------------------------------------------------------
    @Override
    public void setLong(int i,long value) throws Exception {
        try {
            setString(i,Long.toString(value));
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public long getLong(int i) throws Exception {
        long result = -9999;
        try {
            result = Long.parseLong(getString(i));
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
        return result;
    }

    //-----------------------------------------------------------------------------
    @Override
    public void setInt(int i,int value) throws Exception {
        try {
            setString(i,Integer.toString(value));
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public int getInt(int i) throws Exception {
        int result = -9999;
        try {
            result = Integer.parseInt(getString(i));
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
        return result;
    }

    //-----------------------------------------------------------------------------
    @Override
    public void setFloat(int i,float value) throws Exception {
        try {
            setString(i,Float.toString(value));
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public float getFloat(int i) throws Exception {
        float result = -9999;
        try {
            result = Float.parseFloat(getString(i));
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
        return result;
    }

    //-----------------------------------------------------------------------------
    @Override
    public void setDouble(int i,double value) throws Exception {
        try {
            setString(i,Double.toString(value));
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public double getDouble(int i) throws Exception {
        double result = -9999;
        try {
            result = Double.parseDouble(getString(i));
        } catch (Exception e) {
            result = -9999;
        }
        return result;
    }

    //-----------------------------------------------------------------------------
    @Override
    public void setString(int i,String value) throws Exception {
        try {
            ensureSize(i);
            items.set(i, value);
            markChanged(i);
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------

    @Override
    public String getText(final int index, final int width) throws Exception {
        return getString(index);
    }

    @Override
    public String getString(int i) throws Exception {
        String result = "";
        try {
            ensureSize(i);
            result = items.get(i);
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
        return result;
    }

    //-----------------------------------------------------------------------------
}
