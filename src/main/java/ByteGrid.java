import java.io.RandomAccessFile;

// Grid of values stored as bytes, with one scale factor per row
public class ByteGrid {
    public int width, height, depth, rowCount, columnCount;
    public float scale, offset, rowScales[]; public byte data[];
    public ByteGrid(int w, int h, int d, float os, float sc, int rc, int cc, float[] dat) { int o = RasterFile.abortCode;
        rowCount=0; columnCount=0; try { width=w; height=h; depth=d; offset=os; scale=sc; rowCount=rc; columnCount=cc;
            rowScales = new float[rowCount]; data = new byte[rowCount*columnCount];
            for (int i=0; i<rowCount; i++) { float m = 1e-25f; int rt = i*columnCount;
                for (int j = 0; j < columnCount; j++) { int t = j+rt; if (t< dat.length) m=Math.max(m, Math.abs(dat[t])); if (o!=0) break; }
                float s = 125/m; for (int j = 0; j < columnCount; j++) { int t = j+rt; try { data[t] = 0; if (t< dat.length) data[t] = (byte)(s * dat[t]); } catch (Exception e) { throw e; } if (o!=0) break; }
                rowScales[i]=s; if (o!=0) return; } } catch (Exception e) { ErrorLog.report(e); } }
    public ByteGrid(RandomAccessFile x) throws Exception { rowCount=0; columnCount=0; try { readFrom(x); } catch (Exception e) { ErrorLog.report(e); throw e; } }
    public void decodeInto(float[] df) throws Exception { int o = RasterFile.abortCode; try { for (int i=0; i<rowCount; i++) { float s = 1/rowScales[i]; for (int j=0; j<columnCount; j++) { int p = j+i*columnCount; try { if (p<df.length) df[p] = s*data[p]; } catch (Exception e) { throw e; } if (o!=0) break; } if (o!=0) break; }
            for (int i=data.length; i<df.length; i++) { df[i]=0; if (o!=0) break; } } catch (Exception e) { ErrorLog.report(e); throw e; } }
    // Read the grid; the header holds a magic number and a format version
    public void readFrom(RandomAccessFile rf) throws Exception { int o = RasterFile.abortCode; try { int h = rf.readInt(); try { if (h!=0x605F) throw new Exception(messages[1]); } catch (Exception e) { throw e; } if (rf.readInt()== 1000) { width=rf.readInt();
            height=rf.readInt(); depth=rf.readInt(); int rc = rf.readInt(); int cc = rf.readInt();
            long remaining = rf.length() - rf.getFilePointer() - 8;
            if ((rc<0)||(cc<0)||(4L*rc + (long)rc*cc > remaining)) throw new Exception(messages[0]);
            try { offset=rf.readFloat();
            scale=rf.readFloat(); if (rowScales==null||rowCount!=rc) { data=null; rowCount=rc; rowScales = new float[rowCount]; } } catch (Exception e) { throw e; }
            try { if ((data==null)||(cc!=columnCount)) { columnCount=cc; data = new byte[rowCount*columnCount]; } } catch (Exception e) { throw e; }
            for (int i=0; i<rowCount; i++) { rowScales[i] = rf.readFloat(); if (o!=0) { ErrorLog.counter++; break; } }
            rf.read(data, 0, data.length); if (o==0) return; }
            try { throw new Exception(messages[0]); } catch (Exception e) { throw e; } } catch (Exception e) { ErrorLog.report(e); throw e; } }
    public void writeTo(RandomAccessFile rf) throws Exception { int o = RasterFile.abortCode; try { int h=0x605F; int v=1000; rf.writeInt(h); rf.writeInt(v);
            if (v==1000) { rf.writeInt(width); rf.writeInt(height); rf.writeInt(depth); rf.writeInt(rowCount);
            rf.writeInt(columnCount); rf.writeFloat(offset); rf.writeFloat(scale); for (int i=0; i<rowCount; i++) {
            rf.writeFloat(rowScales[i]); if (o!=0) break; } rf.write(data,0,data.length); }
        } catch (Exception e) { ErrorLog.report(e); throw e; } }
    private static final String[] messages = { decode("a:Ts\u0003z/Us\u0006q2Ts\u0005b/Q"), decode("m4Ds\u0000#9I'\u0004#<B:\u0005") };

    // Undo the XOR masking of a message
    private static String decode(String s) { char[] cs = s.toCharArray();
        for (int i=0; i<cs.length; i++) { int k; switch (i%5) { case 0: k=3; break; case 1: k=91; break; case 2: k=48; break; case 3: k=83; break; default: k=97; }
            cs[i] = (char)(cs[i]^k); }
        return new String(cs).intern(); }
}
