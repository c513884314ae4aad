import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class ExternalSorter extends PersistentItem
{
  public int mode = 2;
  public String primaryPath = null;
  public String secondaryPath = null;

  protected String tempDir = "";
  protected String outputPath = "";
  protected String indexPath = "";
  protected String runPrefix = "";
  protected int maxRecordLength = 0;
  protected int recordSize = 0;

  protected int inputBufferSize;

  protected ArrayList<DataRecord> buffers = new ArrayList<DataRecord>();

  protected ByteBuffer inputBuffer;
  protected long totalRecords;
  protected long totalWork;
  protected long writtenRecords = 0;

  protected int outputBufferSize;
  protected int outputCapacity;

  protected MergeOutput output = new MergeOutput(this);
  protected int runBufferSize;
  protected int runCapacity;

  protected ArrayList<RunBuffer> runs = new ArrayList<RunBuffer>();

  protected ArrayList<SortedRunWriter> runGroups = new ArrayList<SortedRunWriter>();

  private static final String[] STRINGS;

  static
  {
    // Encoded string table, decoded with a repeating five-value XOR key.
    String[] encoded = { "\u0013,\u0019^\u0006%:ZB\u0004- \u000e\u0011\u001d/=\u0015\u0011\u00064'\u0009\u000bT", "\u00129\u0016X\u00005 \u0014VT5!\u001f\u0011\u00003(\u0019T\u0007a \u0014E\u001ba:\u0015C\u0000$-ZC\u0001/:", "3<\u0014", "\u0009,\u001bU\u00113", "\u0015;\u001bR\u0011a:\u0015C\u0000", "1(\u0008E", "2&\u0008E\u0011%g\u001eP\u0000 ", "\u0016;\u0013E\u001d/.ZE\u001c$i\u0013_\u0010$1", "\u000c,\u0008V\u001d/.ZE\u001c$i\u0009^\u00065,\u001e\u0011\u00064'\u0009", "2&\u0008E+", "\u0012&\u0008E\u001d/.ZE\u001c$i\u000eC\u0015\",\u0009", "2&\u0008E\u0011%g\u0013_\u0010$1", "\u0015!\u001f\u0011\u00003(\u0019T\u0007a!\u001bG\u0011a'\u0015\u0011\u0007 $\n]\u00112sZ_\u001b5!\u0013_\u0013a=\u0015\u0011\u0007.;\u000e", "3<\u0014B", "3>", "\u000f&ZC\u0001/i\u0012^\u0018%:ZPT3,\u0019^\u0006%i\u000e^T,,\u0008V\u0011", "\u0015!\u001f\u0011\u0019$;\u001dTT6;\u0015E\u0011a(\u0014^\u0000),\u0008\u0011\u0017.<\u0014ET./ZC\u0011\"&\u0008U\u0007a=\u0012P\u001aa=\u0012TT3<\u0014BT)&\u0016U", "\u0000i\nP\u001d3i\u0015WT*,\u0003BT2=\u001b_\u00102i\u000eF\u001d\",ZX\u001aa=\u0012TT2&\u0008E\u0011%i\u001cX\u0018$", "\u0015!\u001f\u0011\u0007.;\u000eT\u0010a/\u0013]\u0011a!\u0015]\u00102i\u001b_\u001b5!\u001fCT\"&\u000f_\u0000a&\u001c\u0011\u0006$*\u0015C\u00102i\u000eY\u0015/i\u000eY\u0011a%\u0013_\u0011" };
    STRINGS = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
    {
      char[] chars = encoded[i].toCharArray();
      for (int k = 0; k < chars.length; k++)
      {
        int keyValue;
        switch (k % 5)
        {
          case 0:
            keyValue = 65;
            break;
          case 1:
            keyValue = 73;
            break;
          case 2:
            keyValue = 122;
            break;
          case 3:
            keyValue = 49;
            break;
          default:
            keyValue = 116;
            break;
        }
        chars[k] = (char)(chars[k] ^ keyValue);
      }
      STRINGS[i] = new String(chars).intern();
    }
  }

  public ExternalSorter(String primaryColumn, String secondaryColumn)
  {
    try
    {
      primaryPath = primaryColumn;
      if (secondaryColumn == null)
      {
        mode = 1;
        secondaryPath = null;
      } 
      else
      {
        mode = 2;
        secondaryPath = secondaryColumn;
      }
      active = true;
      typeName = STRINGS[4];
      readOnly = false;
      maxLength = 1024;
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
    }
  }

  public void measureRecordLength(StatusReporter reporter)
    throws Exception
  {
    Iterator iterator;
    try
    {
      ArrayList columns = AppContext.current().columns();
      maxRecordLength = 0;

      for (iterator = columns.iterator(); iterator.hasNext();)
      {
        ColumnEntry column = (ColumnEntry)iterator.next();

        maxRecordLength = Math.max(column.type.width(), maxRecordLength);
      }
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
      throw e;
    }
  }

  public void splitIntoRuns(StatusReporter reporter)
    throws Exception
  {
    try
    {
      AppContext context = AppContext.current();
      DataTable table = context.getDataSource().getTable();
      totalRecords = table.size();
      DataSet dataSet = new DataSet();

      reporter.showInfo(STRINGS[1]);
      int i6 = 0;
      int chunkSize = 1000;
      int buffered = 0;

      int runNumber = 1;

      int totalBuffered = 0;
      int start;
      int primaryColumn;
      int i4;
      int recordIndex;
      for (start = 0; (!dirty) && (start < table.size()); start += chunkSize)
      {
        reporter.setProgress(100.0D * start / table.size());

        dataSet.setLoaded(false);
        System.gc();
        System.gc();
        context.load(dataSet, start, chunkSize, true);

        primaryColumn = dataSet.columns().indexOf(STRINGS[3], primaryPath);
        int secondaryColumn = -9999;
        if (mode == 2)
        {
          secondaryColumn = dataSet.columns().indexOf(STRINGS[3], secondaryPath);
        }

        for (i4 = 0; i4 < dataSet.count(); i4++)
        {
          Record record = dataSet.record(i4);
          recordIndex = i4 + start;

          int primaryKey = record.data().valueAt(primaryColumn);

          int secondaryKey = 0;
          if (secondaryColumn >= 0)
          {
            secondaryKey = record.data().valueAt(secondaryColumn);
          }

          DataRecord dataRecord = buffers.get(buffered);
          dataRecord.reset(primaryKey, secondaryKey, recordIndex, record.samples());

          buffered++;

          if (buffered >= buffers.size())
          {
            totalBuffered += buffered;

            SortedRunWriter runWriter = new SortedRunWriter(this, STRINGS[2], runNumber, buffered);
            runGroups.add(runWriter);

            buffered = 0;
            runNumber++;
          }
        }
      }

      if (buffered > 0)
      {
        totalBuffered += buffered;

        SortedRunWriter runWriter = new SortedRunWriter(this, STRINGS[2], runNumber, buffered);
        runGroups.add(runWriter);

        i6 = 0; runNumber++;
      }
      System.out.println(STRINGS[0] + totalBuffered);
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
      throw e;
    }
  }

  public void mergeRuns(ArrayList<RunBuffer> runList, StatusReporter reporter)
    throws Exception
  {
    try
    {
      int i = 0;
      int written = 0;
      Object run;
      Iterator iterator;
      for (iterator = runList.iterator(); iterator.hasNext();)
      {
        run = (RunBuffer)iterator.next();
        ((RunBuffer)run).file = new RandomAccessFile(((RunBuffer)run).path, STRINGS[14]);
        ((RunBuffer)run).count = ((int)(((RunBuffer)run).file.length() / recordSize));
        ((RunBuffer)run).file.close();
        ((RunBuffer)run).loaded = 0;
        ((RunBuffer)run).load();
        i += ((RunBuffer)run).count;
      }

      output.position = 0;
      output.file = new RandomAccessFile(output.path, STRINGS[14]);
      output.file.setLength(0);
      for (int j = runList.size() - 1; j >= 0; j--)
      {
        run = (RunBuffer)runList.get(j);
        try
        {
          if (((RunBuffer)run).length < 1) runList.remove(j);
        }
        catch (Exception e)
        {
          throw e;
        }
      }

      while (runList.size() > 0)
      {
        // Pick the run whose current record has the smallest key pair.
        int k = -9999;
        int m = 2147483647;
        int n = 2147483647;

        for (int i3 = runList.size() - 1; i3 >= 0; i3--)
        {
          run = (RunBuffer)runList.get(i3);

          try
          {
            if ((((RunBuffer)run).length <= 0) || (((RunBuffer)run).cursor >= ((RunBuffer)run).length))
              continue;
          }
          catch (Exception e) { throw e; }

          int i1 = ((RunBuffer)run).cursor * recordSize;
          int i2 = ((RunBuffer)run).buffer.getInt(i1 + 0);
          int i4 = ((RunBuffer)run).buffer.getInt(i1 + 4);

          if (i2 < m)
          {
            m = i2;
            n = i4;
            k = i3;
          }
          else if ((i2 == m) && (i4 < n))
          {
            n = i4;
            k = i3;
          }

        }

        try
        {
          if (k < 0) throw new Exception(STRINGS[15]);
        }
        catch (Exception e) { throw e; }
        Object selected = (RunBuffer)runList.get(k);

        int i3 = ((RunBuffer)selected).cursor * recordSize;
        int i5 = output.position * recordSize;
        byte[] sourceBytes = ((RunBuffer)selected).buffer.array();
        byte[] targetBytes = output.buffer.array();

        for (int i6 = 0; i6 < recordSize; i6++) {
          targetBytes[(i6 + i5)] = sourceBytes[(i6 + i3)];
        }
        try {
          output.position += 1;

          if (output.position >= outputCapacity)
          {
            if (dirty) {
              return;
            }

            int i7 = output.position;
            written += i7;

            output.file.write(output.buffer.array(), 0, outputBufferSize);
            writtenRecords += output.position;

            reporter.setProgress(100.0D * writtenRecords / totalWork);
            output.position = 0;
          }

          ((RunBuffer)selected).cursor += 1;

          for (int i6 = runList.size() - 1; i6 >= 0; i6--)
          {
            RunBuffer runBuffer = runList.get(i6);

            try
            {
              if (runBuffer.cursor >= runBuffer.length) runBuffer.load();
            }
            catch (Exception e)
            {
              throw e;
            }

            try
            {
              if (runBuffer.length < 1) runList.remove(i6); 
            }
            catch (Exception e)
            {
              throw e;
            }
          }
        }
        catch (Exception e)
        {
          throw e;
        }
      }

      if (output.position > 0)
      {
        int i4 = output.position;
        written += i4;

        output.file.write(output.buffer.array(), 0, output.position * recordSize);
        writtenRecords += output.position;

        reporter.setProgress(100.0D * writtenRecords / totalWork);
        output.position = 0;
      }

      try
      {
        output.file.close();

        if (written != i)
          throw new Exception(STRINGS[16]);
      }
      catch (Exception e) {
        throw e;
      }
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
      throw e;
    }
  }

  protected RunBuffer getRun(int index)
    throws Exception
  {
    try
    {
      while (index >= runs.size())
      {
        RunBuffer run = new RunBuffer(this);
        run.buffer = ByteBuffer.allocate(runBufferSize);
        runs.add(run);
      }

      RunBuffer run = runs.get(index);
      return run;
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
      throw e;
    }
  }

  public void mergeSinglePass(StatusReporter reporter)
    throws Exception
  {
    try
    {
      totalWork = totalRecords;
      ArrayList runList = new ArrayList();

      for (int i = 0; i < runGroups.size(); i++)
      {
        RunBuffer runBuffer = getRun(i);
        runBuffer.path = runGroups.get(i).filePath;
        runList.add(runBuffer);
      }

      output.path = outputPath;

      mergeRuns(runList, reporter);
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
      throw e;
    }
  }

  public void mergeMultiPass(StatusReporter reporter)
    throws Exception
  {
    try
    {
      totalWork = (2L * totalRecords);

      int i = (int)Math.sqrt(runGroups.size());

      ArrayList batch = new ArrayList();
      ArrayList partPaths = new ArrayList();

      for (int j = 0; j < runGroups.size();)
      {
        batch.clear();

        for (int k = 0; k < i; k++)
        {
          int m = j + k;
          if (m >= runGroups.size())
            break;
          RunBuffer runBuffer = getRun(k);
          runBuffer.path = runGroups.get(m).filePath;

          batch.add(runBuffer);
        }

        output.path = (runPrefix + "/" + STRINGS[5] + Integer.toString(j));
        partPaths.add(output.path);

        // Advance before merging, since the merge empties the batch.
        j += batch.size();

        mergeRuns(batch, reporter);
      }

      for (int n = 0; n < partPaths.size(); n++)
      {
        RunBuffer runBuffer = getRun(n);
        runBuffer.path = ((String)partPaths.get(n));

        batch.add(runBuffer);
      }

      output.path = outputPath;
      mergeRuns(batch, reporter);
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
      throw e;
    }
  }

  public void writeIndex(StatusReporter reporter)
    throws Exception
  {
    try
    {
      AppContext.current();

      RandomAccessFile sortedFile = new RandomAccessFile(outputPath, STRINGS[14]);
      long l = sortedFile.length();
      int i1 = (int)(l / recordSize);

      try
      {
        if (totalRecords != i1)
        {
          System.out.println(STRINGS[18]);
        }
      }
      catch (Exception e) {
        throw e;
      }
      int i2 = inputBufferSize / recordSize;
      int m = i2 * recordSize;

      int i4 = 1;
      FileHeader header = null;

      int i3 = 0;
      IndexedList index = new IndexedList();

      while ((!dirty) && (i3 < i1))
      {
        int i5 = Math.min(i1 - i3, i2);

        sortedFile.read(inputBuffer.array(), 0, i5 * recordSize);

        for (int i6 = 0; i6 < i5; i6++)
        {
          int i7 = i6 * recordSize;
          int i8 = inputBuffer.getInt(i7 + 0);
          int i9 = inputBuffer.getInt(i7 + 4);

          if (i4 != 0)
          {
            i4 = 0;
            header = new FileHeader(i8, i9);
            header.recordCount = 1;
            header.startOffset = (i3 + i6);

            index.add(header, i8, i9);
            continue;
          }

          try
          {
            if ((i8 != header.primaryKey) || (i9 != header.secondaryKey))
            {
              try
              {
                if (index.contains(i8, i9)) throw new Exception(STRINGS[17]);

              }
              catch (Exception e)
              {
                throw e;
              }
              header = new FileHeader(i8, i9);
              header.recordCount = 1;
              header.startOffset = (i3 + i6);

              index.add(header, i8, i9); continue;
            }
          }
          catch (Exception e)
          {
            throw e;
          }

          header.recordCount += 1;
        }

        i3 += i5;

        reporter.setProgress(100.0D * i3 / i1);
      }

      sortedFile.close();

      ArrayList headers = index.items();

      RandomAccessFile indexFile = new RandomAccessFile(indexPath, STRINGS[14]);
      int i5 = 1000;
      indexFile.writeInt(i5);

      if (i5 == 1000)
      {
        indexFile.writeInt(maxRecordLength);
        indexFile.writeInt(recordSize);
        indexFile.writeInt(headers.size());

        for (Object entry : headers) ((FileHeader)entry).writeTo(indexFile);

      }

      indexFile.close();
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
      throw e;
    }
  }

  @Override
  public boolean run(StatusReporter reporter)
  {
    try
    {
      buffers.clear(); runs.clear(); runGroups.clear(); // a run after a reset sorts afresh
      AppContext context = AppContext.current();

      tempDir = FileUtil.resolve(context.getRootDir(), this.mode == 1 ? new StringBuilder().append(STRINGS[9]).append(primaryPath).toString() : new StringBuilder().append(STRINGS[9]).append(primaryPath).append("_").append(secondaryPath).toString());
      runPrefix = FileUtil.resolve(tempDir, STRINGS[13]);
      outputPath = (tempDir + "/" + STRINGS[6]);
      indexPath = (tempDir + "/" + STRINGS[11]);

      measureRecordLength(reporter);

      if (maxRecordLength < 1)
      {
        description = STRINGS[12];
        visible = true;

        return false;
      }

      reporter.showInfo(STRINGS[10]);

      recordSize = (DataRecord.HEADER_SIZE + 2 * maxRecordLength);
      inputBufferSize = 60000000;
      int i = inputBufferSize / recordSize;
      inputBufferSize = (i * recordSize);
      inputBuffer = ByteBuffer.allocate(inputBufferSize);

      for (int j = 0; j < i; j++)
      {
        buffers.add(new DataRecord(maxRecordLength));
      }

      try
      {
        if (!dirty) splitIntoRuns(reporter); 
      }
      catch (Exception e)
      {
        throw e;
      }

      runBufferSize = 10000000;
      runCapacity = runBufferSize / recordSize;
      runBufferSize = (runCapacity * recordSize);

      outputBufferSize = 40000000;
      outputCapacity = outputBufferSize / recordSize;
      outputBufferSize = (outputCapacity * recordSize);
      output.buffer = ByteBuffer.allocate(outputBufferSize);

      reporter.showInfo(STRINGS[8]);

      if (runGroups.size() > 1)
      {
        if (runGroups.size() <= 12)
        {
          if (!dirty) mergeSinglePass(reporter);
        }
        else
        {
          if (!dirty) mergeMultiPass(reporter); 
        }
      }
      else FileUtil.copy(runGroups.get(0).filePath, outputPath);

      try
      {
        reporter.showInfo(STRINGS[7]);
        if (!dirty) writeIndex(reporter);
      }
      catch (Exception e) {
        throw e;
      }
      try
      {
        if (dirty) FileUtil.delete(tempDir);
      }
      catch (Exception e) {
        throw e;
      }
      FileUtil.delete(runPrefix);

      return true;
    }
    catch (Exception e)
    {
      ErrorLog.log(e); }
    return false;
  }

  /** a loop guard read by SortedRunWriter; nothing sets it */
  public static boolean guard;
}
