/*
 * Holds one merge destination: the target file and a buffer of records waiting to be written.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class MergeOutput
{
  public String path;
  public RandomAccessFile file;
  public int recordCount;
  public ByteBuffer buffer;
  /**
   * Counts records, not bytes; the sorter multiplies it by the record size to get the buffer
   * offset.
   */
  public int position;
  final ExternalSorter owner;

  protected MergeOutput(ExternalSorter sorter)
  {
    owner = sorter;
  }
}
