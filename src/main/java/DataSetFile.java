import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DataSetFile {

  // Data reading
  public DataSet2 load(String filename) throws Exception {
    try {
      RandomAccessFile file = new RandomAccessFile(filename, decode(0));
      int length = (int) file.length();
      ByteBuffer byteBuffer = Buffers.allocate(0, length);
      byteBuffer.order(ByteOrder.BIG_ENDIAN);
      file.read(byteBuffer.array(), 0, length);
      file.close();
      if (byteBuffer.getInt(0) != 1000)
        throw new Exception(decode(1));
      return parse(byteBuffer);

    } catch (Exception e) {
      ErrorLog.log(e);
      throw e;
    }
  }
  protected DataSet2 parse(ByteBuffer byteBuffer) throws Exception {
    int n1 =Project2.traceLevel;
    try {
      DataSet2 dataSet = new DataSet2();

      int offset = 0;
      int version = byteBuffer.getInt(offset);

      offset += 4;
      float length = byteBuffer.getFloat(offset);
      offset += 4;
      float rate = byteBuffer.getFloat(offset);
      offset += 4;
      int n = byteBuffer.getInt(offset);
      offset += 4;
      int m = byteBuffer.getInt(offset);
      offset += 4;
      int dataOffset = byteBuffer.getInt(offset);
      offset += 4;

      // Read the output
      float[] buffer = new float[m];
      for (int i=0; i<n; ++i) {
        // Create a new data series.
        SignalBuffer signalBuffer = dataSet.addSeries().getBuffer();

        offset = dataOffset + 4 * i * m;
        for (int j = 0; j < m; ++j) {
          buffer[j] = byteBuffer.getFloat(offset);
          offset += 4;
          if (n1 != 0) break;
        }
        signalBuffer.setData(buffer, m);
        signalBuffer.setRate(rate);
        signalBuffer.setLength(length);
        if (n1 != 0) break;
      }
      return dataSet;
    } catch (Exception e) {
      ErrorLog.log(e);
      throw e;
    }
  }

  // Data writing
  public void save(String filename, DataSet2 dataSet, float length, float rate, int numPoints) throws Exception {
    int n =Project2.traceLevel;
    try {
      int version = 1000, headerSize = 1000;
      // Calculate byte size of summary set
      int numRows = dataSet.seriesCount();
      int byteSize = headerSize + 4 * numRows * numPoints;
      // Create a byte buffer to store the summary set
      ByteBuffer byteBuffer = Buffers.allocate(0, byteSize);
      byteBuffer.order(ByteOrder.BIG_ENDIAN);
      // Write header info.
      int offset = 0;
      byteBuffer.putInt(offset, version);
      offset += 4;
      byteBuffer.putFloat(offset, length);
      offset += 4;
      byteBuffer.putFloat(offset, rate);
      offset += 4;
      byteBuffer.putInt(offset, numRows);
      offset += 4;
      byteBuffer.putInt(offset, numPoints);
      offset += 4;
      byteBuffer.putInt(offset, headerSize);
      offset += 4;

      // Write data
      float[] buffer = new float[numPoints];
      for (int i=0; i<numRows; ++i) {
        SignalBuffer signalBuffer = dataSet.getSeries(i).getBuffer();
        boolean copied = false;
        if (signalBuffer.size() > 0) {
          signalBuffer.copyTo(buffer);
          if (n == 0)
            copied = true;
          else
            ++AppContext3.traceCount;
        }
        // Series without data are written as zeros.
        if (!copied) {
          for (int j=0; j<numPoints; ++j) {
            buffer[j] = 0;
            if (n != 0) break;
          }
        }

        offset = headerSize + 4 * i * numPoints;
        for (int j=0; j<numPoints; ++j) {
          byteBuffer.putFloat(offset, buffer[j]);
          offset += 4;
          if (n != 0) break;
        }
        if (n != 0) break;
      }
      RandomAccessFile stream = new RandomAccessFile(filename, decode(0));
      stream.write(byteBuffer.array(), 0, byteSize);
      stream.close();
    } catch (Exception e) {
      ErrorLog.log(e);
      throw e;
    }
  }

    private static final String[] strings = {
            /* 0 */ "D\u0018",
            /* 1 */ "b\u0007P] _\u0003P]/EO[\u00122\u0016\u000e\u0015\u000e'@\nQ]5S\u000cA\u0014)X"
    };

    // Strings are stored XOR-masked with a five-step key.
    private static String decode(int n) {
        char[] chars = strings[n].toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            switch (i % 5) {
                case 0: chars[i] ^= 54; break;
                case 1: chars[i] ^= 111; break;
                case 2: chars[i] ^= 53; break;
                case 3: chars[i] ^= 125; break;
                default: chars[i] ^= 70; break;
            }
        }
        return new String(chars).intern();
    }
}
