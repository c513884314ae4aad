/*
 * Accumulates a count, sum and absolute sum of float samples, and reads or writes them with an id
 * on a random-access stream for format version 1000 only.
 */
import java.io.RandomAccessFile;

public class RunningStats {

  public double count = 1e-5;
  public double absSum = 0;
  public double sum = 0;
  public double extra = 0;
  public int id;

  public RunningStats(int _id) {
    count = 0;
    absSum = 0;
    sum = 0;
    extra = 0;
    // The count starts at 1e-5, so after n samples it reads n plus 1e-5.
    count += 1e-5;
    id = _id;
  }

  public RunningStats(RandomAccessFile stream, int version) {
    try {
      // Other versions read nothing; read errors are logged, not thrown.
      if (version == 1000) {
        id = stream.readInt();
        count = stream.readDouble();
        absSum = stream.readDouble();
        sum = stream.readDouble();
        extra = stream.readDouble();
      }
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  public void write(RandomAccessFile stream, int version) {
    try {
      if (version == 1000) {
        stream.writeInt(id);
        stream.writeDouble(count);
        stream.writeDouble(absSum);
        stream.writeDouble(sum);
        stream.writeDouble(extra);
      }
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  public void add(float value) {
    count += 1;
    absSum += Math.abs(value);
    sum += value;
  }
}
