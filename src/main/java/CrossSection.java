import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class CrossSection
{
  protected Project2 project;
  public float[][] grid = null;
  public double zeroOffset;
  public double extra;

  /**
   * Format version of the index file.
   */
  protected int version = -9999;
  /**
   * Path to the saved data file
   */
  protected String dataPath;
  /**
   * Global storage of the cross section data and related header information
   */
  protected DataStore2 store;
  /**
   * Size in bytes of the fixed part of each record, before its samples.
   */
  protected int headerSize = 40;
  /**
   * Size in bytes of one record, the fixed part plus its samples.
   */
  protected int recordSize = 24;
  /**
   * Size in bytes of the header at the start of each point file.
   */
  protected int headerLength = 100;
  /**
   * List of points and data available inside the index file that stores information about these points.
   */
  protected ArrayList<ProfilePoint> points = new ArrayList<ProfilePoint>();
  /**
   * Name of the index file that stores the position of the cross section and its sampling parameters.
   */
  public static final String indexSuffix;
  /**
   * Path to the main directory that contains the cross section files
   */
  protected String basePath;
  /**
   * Path to the index file in the cross section directory
   */
  protected String indexPath;
  /**
   * Base name of the cross section, taken from the base path.
   */
  protected String baseName;
  /**
   * Path to the directory that houses the cross section files
   */
  protected String directory;
  /**
   * Loader instance used when saving/loading files.
   */
  protected DataSetFile loader = new DataSetFile();
  /**
   * The size/length of the sample steps that are used for this cross section.
   */
  protected float stepSize = -9999;
  /**
   * Direction of the cross section line, in radians.
   */
  protected double angle;
  /**
   * The search radius (in world coordinates) used to collect samples for each point
   */
  protected double searchRadius;
  /**
   * The spacing used between points on the cross section
   */
  protected double spacing;
  /**
   * The total length of the cross section
   */
  protected double length;
  protected double startX;
  protected double startY;
  protected double endX;
  protected double endY;
  /**
   * Reused buffer for the samples of one record while loading.
   */
  protected float[] sampleBuffer;
  /**
   * When this or projectEnd is true, sample positions are projected onto the cross section line.
   */
  public boolean projectStart = false;
  /**
   * When this or projectStart is true, sample positions are projected onto the cross section line.
   */
  public boolean projectEnd = false;
  /**
   * Number of samples stored in each record.
   */
  protected int sampleCount = 0;

  /**
   * Range and count of the sample levels, read from a file in the data directory.
   */
  protected HeaderInfo headerInfo;

  protected String dataDir = "";
  protected String outputDir = "";

  protected ChartSeries sampleTable;

  public double minValue = 0;
  public double maxValue = 100000;


  public static boolean stopRequested = false;


  private static final String[] strings;

  static
  {
    indexSuffix = decode("uVNHw");
    String[] values = { "\u0018jm", "\u001fGNYu5MX", "\u000f\\\\Nq", "\u000fFX\rd4GSY4=GQH4?AX^45AI\r|4BY\r`3K\u001d_q8AOIg{GI^43K\\Iq)\u000e^Ba5ZN", ")Y", "\u001fK\\I", "\u001a\u000eOHw4\\Y\r{=\u000eIEq{^RDz/\u000e[Dx>\u000eT^4?OPLs>J", "(K^Y}4@\u0013Iu/", "(K^Y}4@N", "t^RDz/\u000bY\u0003p:Z", "\u0003", "\u0002", "\u000bATC`", "\u000fFX\r}5JXU4=GQH42]\u001dBr{OSB`3KO\rb>\\ND{5", "\u000fFX\rr2BX\r}(\u000eSB`{ZUH42@YHl{A[\ru{MOBg(\u0003NHw/GRC", "\u001a\u000eSLy>\u000eUBx?]\u001dBz7W\u001dAq/ZX_gw\u000eYDs2ZN\u00014|q\u001a\ru5J\u001d\n9|", "\u001a\u000eSLy>\u000eIL\u007f>]\u001dL`{BXLg/\u000e\u000e\rw3OOLw/KO^", "\u000fFT^45OPH42]\u001d_q(KO[q?", "\u001a\u000eNHw/GRC44H\u001dY|2]\u001dCu6K\u001dDg{]\\[q?\u000e\\Af>OYT", "\u0002", "\u0003", "\u001fGNYu5MX", "t^TN\u007f(\u0000YL`", "tBX[q7]\u0013Iu/", "?OIL" };
    for (int i = 0; i < values.length; i++)
    {
      values[i] = decode(values[i]);
    }
    strings = values;
  }

  /**
   * Decodes a stored string by xor-ing each character with a repeating five value pattern.
   */
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0:
          mask = 91;
          break;
        case 1:
          mask = 46;
          break;
        case 2:
          mask = 61;
          break;
        case 3:
          mask = 45;
          break;
        default:
          mask = 20;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  public void setProject(Project2 p)
  {
    project = p;
  }

  public int getVersion()
  {
    return version;
  }

  public boolean needsUpdate(double filterValue)
  {
    try
    {
      if (!store.isLoaded()) return true;
      if (Math.abs(filterValue - store.getFilterValue()) > 0.01) return true;

      return false;

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      return true;
    }
  }

  public DataStore2 getStore()
  {
    return store;
  }

  /**
   * Rebuilds the data store from all point files, reporting the progress.
   */
  public void writeWithProgress(double filterValue, JProgressBar progress)
  {
    boolean lx=stopRequested;
    try
    {
      FileUtil.delete(dataPath);
      dataPath = FileUtil.combine(basePath, strings[7]);

      store.startWrite(filterValue, headerSize, recordSize, stepSize, sampleCount);

      DataSet2 ds = new DataSet2();
      progress.setMinimum(0);
      progress.setMaximum(getPointCount());

      for (int i = 0; i < getPointCount(); i++)
      {
        progress.setValue(i);
        progress.paintImmediately(0, 0, 555, 25);

        loadPointRecords(i, ds, true);
        AppContext3.getInstance().update(ds, false, false);
        store.append(ds);
        if (lx)
        {
          break;
        }

      }

      progress.setValue(0);
      store.finishWrite();

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  public int getPointCount()
  {
    return points.size();
  }

  public ProfilePoint getPoint(int index)
  {
    return points.get(index);
  }

  public double getPointX(int index)
  {
    return points.get(index).x;
  }

  public double getPointY(int index)
  {
    return points.get(index).y;
  }

  public String getBasePath()
  {
    return basePath;
  }

  public String getBaseName()
  {
    return baseName;
  }

  public String getDirectory()
  {
    return directory;
  }

  public String childPath(String fileName)
  {
    return FileUtil.combine(directory, fileName);
  }

  public ArrayList<String> listDirectory()
  {
    try
    {
      return FileUtil.list(directory, false, false);

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }
  }

  public ArrayList<String> listOutputFiles()
  {
    try
    {
      return FileUtil.list(outputDir, false, false);

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }
  }

  public void writeToOutput(String filename, DataSet2 ds, float minX, float maxX, int saveDigits) throws Exception
  {
    try
    {
      String path = outputDir + filename;

      loader.save(path, ds, minX, maxX, saveDigits);

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }
  }

  public void writeTo(String filename, DataSet2 ds, float minX, float maxX, int saveDigits) throws Exception
  {
    try
    {
      String path = childPath(filename);
      loader.save(path, ds, minX, maxX, saveDigits);

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }
  }

  public DataSet2 readFromOutput(String filename) throws Exception
  {
    boolean lx=stopRequested;
    try
    {
      String path = outputDir + filename;
      if (!FileUtil.isFile(path)) return null;

      DataSet2 ds =  loader.load(path);
      int pointField = ds.getSchema().addColumn(strings[2], strings[12], ColumnType.Int);
      int xField = ds.getSchema().addColumn(strings[2], strings[10], ColumnType.Double);
      int yField = ds.getSchema().addColumn(strings[2], strings[11], ColumnType.Double);

      for (int i = 0; i < ds.size(); i++)
      {
        NodeState p =  ds.get(i).getState();

        double x =  getPointX(i);
        double y =  getPointY(i);

        p.set(pointField, i);
        p.set(xField, x);
        p.set(yField, y);
        if (lx)
        {
          break;
        }

      }

      return ds;

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }
  }

  public DataSet2 readFromDirectory(String filename) throws Exception
  {
    boolean lx=stopRequested;
    try
    {
      String path = childPath(filename);
      if (!FileUtil.isFile(path)) return null;

      DataSet2 ds =  loader.load(path);
      int pointField = ds.getSchema().addColumn(strings[2], strings[12], ColumnType.Int);
      int xField = ds.getSchema().addColumn(strings[2], strings[10], ColumnType.Double);
      int yField = ds.getSchema().addColumn(strings[2], strings[11], ColumnType.Double);

      for (int i = 0; i < ds.size(); i++)
      {
        NodeState p =  ds.get(i).getState();

        double x =  getPointX(i);
        double y =  getPointY(i);

        p.set(pointField, i);
        p.set(xField, x);
        p.set(yField, y);
        if (lx)
        {
          break;
        }

      }

      return ds;

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }
  }

  public float getStepSize()
  {
    return stepSize;
  }

  public double getStartX()
  {
    return startX;
  }

  public double getEndX()
  {
    return endX;
  }

  public double getStartY()
  {
    return startY;
  }

  public double getEndY()
  {
    return endY;
  }

  public int getSampleCount()
  {
    return sampleCount;
  }

  public HeaderInfo getHeaderInfo()
  {
    return headerInfo;
  }

  public String getDataDir()
  {
    return dataDir;
  }

  public String getOutputDir()
  {
    return outputDir;
  }

  public boolean isNewName(String fileName)
  {
    try
    {
      if (fileName == null) return false;

      fileName = StringUtil.clean(fileName, true);
      if (fileName.length() < 2) return false;

       String path = outputDir + fileName;
      try
      {
        return !FileUtil.exists(path);

      } catch (Exception ex)
      {
        throw ex;
      }

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      return false;
    }
  }

  protected void initialize()
  {
    try
    {
      dataDir = FileUtil.resolve(basePath, strings[24]);
      outputDir = FileUtil.resolve(dataDir, strings[8]);
      String path = dataDir + strings[23];
      headerInfo = new HeaderInfo(path);
      path = dataDir + strings[22];
      sampleTable = new ChartSeries(path, getPointCount(), this);

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  public ChartSeries getSampleTable()
  {
    return sampleTable;
  }


  public Grid buildSampleGrid()
  {
    boolean lx=stopRequested;
    try
    {
      int res = headerInfo.getCount();
      float startZ = (float) headerInfo.getStart();
      float endZ = (float) headerInfo.getEnd();
      float spacingZ = (endZ - startZ) / (res - 1);

      sampleTable.configure(startZ, spacingZ, res);

      Grid g = new Grid(points.size(), res);

      for (int row = 0; row < points.size(); row++)
      {
        float[] data = sampleTable.interpolate(row);

        for (int i =0; i < res; i++ )
        {
          g.set(row, i, data[i]);
          if (lx)
          {
            break;
          }

        }
        if (lx)
        {
          break;
        }

      }

      g.setAxis(startZ, spacingZ);

      return g;

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }
  }

  /**
   * Create a CrossSection object at <basePath>
   * @param basePath
   * @param startX
   * @param startY
   * @param endX
   * @param endY
   * @param spacing
   * @param searchRadius
   */
  public CrossSection(String basePath, double startX, double startY, double endX, double endY, double spacing, double searchRadius)   throws Exception
  {
    boolean lx=stopRequested;
    try
    {
      this.basePath = basePath;
      this.baseName = FileUtil.getName(this.basePath);
      this.directory = FileUtil.resolve(this.basePath, strings[8]);
      this.indexPath = this.basePath + indexSuffix;

      dataPath = FileUtil.combine(this.basePath, strings[7]);
      store = new DataStore2(dataPath);

      sampleCount = AppContext3.getInstance().getSampleCount();

      double deltaX = endX - startX;
      double deltaY = endY - startY;
      double distance = Math.sqrt(deltaX*deltaX + deltaY*deltaY);
      this.angle = Math.atan2(deltaY, deltaX);
      int pointCount = (int) (distance / spacing + 0.9);

      this.searchRadius = searchRadius;
      this.spacing = spacing;
      this.length = spacing * (pointCount - 1);
      this.startX = startX;

      this.startY = startY;
      this.endX = this.startX + this.length * Math.cos(this.angle);
      this.endY = this.startY + this.length * Math.sin(this.angle);

      ByteBuffer buf = Buffers.allocate(0, headerLength);
      for (int i = 0; i < pointCount; i++)
      {
        double distX = spacing * i;


        ProfilePoint p = new ProfilePoint();
        p.index = i;
        p.count = 0; // No samples currently present..
        p.x = startX + distX * Math.cos(angle);
        p.y = startY + distX * Math.sin(angle);
        p.path = basePath + String.format(strings[9], p.index);
        buf.putDouble(0, p.x); // position in world coordinates
        buf.putDouble(8, p.y);
        buf.putInt(16, p.index); // Point index
        buf.putInt(20, p.count); // Number of data samples present
        RandomAccessFile raf = new RandomAccessFile(p.path, strings[4]);
        raf.write(buf.array(), 0, headerLength);
        raf.close();

        points.add(p);
        if (lx)
        {
          break;
        }

      }

      this.recordSize = this.headerSize + 2 * sampleCount;

      initialize();

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }

    if (AppContext3.stopCount != 0)
    {
      stopRequested = !lx;
    }
  }

  /**
   * Loads the records of the point at <index> into <ds>.
   * @param index
   * @param ds
   */
  public void loadPoint( int index, DataSet2 ds) throws Exception
  {
    try
    {
      loadPointRecords( index, ds, false);	
      
    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }
  }


  public void loadPointRecords( int index, DataSet2 ds, boolean fillHeader) throws Exception
  {
    boolean lx=stopRequested;
    try
    {
      ds.setModified(false);
      ds.begin(false); // the point's records alone
      ProfilePoint p =  points.get(index);

      RandomAccessFile raf = new RandomAccessFile(p.path, strings[4]);
      int bufLen = (int) raf.length();
      if (p.count >= 0) bufLen = headerLength + p.count * recordSize;

      try
      {
        if (raf.length() != bufLen)
        {
          raf.close();
          throw new Exception(strings[3]);
        }
      } catch (Exception ex)
      {
        throw ex;
      }

      ByteBuffer buf = Buffers.allocate(0, bufLen);
      try
      {
        raf.read(buf.array(), 0, bufLen);
        raf.close();
        if (p.count < 0) // Count not known yet, take it from the file header
        {
          p.index = buf.getInt(16);
          p.count = buf.getInt(20);
        }
      } catch (Exception ex)
      {
        throw ex;
      }

      int vPos_cellRow = ds.getSchema().addColumn(strings[2], strings[1], ColumnType.Int);
      int vPos_cellColumn = ds.getSchema().addColumn(strings[2], strings[0], ColumnType.Int);
      int vPos_cellNoData = -9999;
      if (version >= 1001)
        vPos_cellNoData = ds.getSchema().addColumn(strings[2], strings[5], ColumnType.Int);

      try
      {
        if (sampleBuffer == null)
          sampleBuffer = new float[sampleCount];

      } catch (Exception ex)
      {
        throw ex;
      }

      try
      {
        if (sampleBuffer.length != sampleCount)
          sampleBuffer = new float[sampleCount];

      } catch (Exception ex)
      {
        throw ex;
      }

      int cellTag = 8254829;

      for (int step = 0; step < p.count; step++)
      {
        int offset = headerLength + step * recordSize;
        int marker = buf.getInt(offset + 0);
        int row = buf.getInt(offset + 8);
        int col = buf.getInt(offset + 4);
        float scale = buf.getFloat(offset+12);

        try
        {
          if (marker != cellTag)
            throw new Exception(strings[6]);

        } catch (Exception ex)
        {
          throw ex;
        }

        Record r = ds.addRecord();
        r.getState().set(vPos_cellRow, row);
        r.getState().set(vPos_cellColumn, col);

        if (vPos_cellNoData >= 0)
        {
          int cellNoData = buf.getInt(offset + 16);
          r.getState().set(vPos_cellNoData, cellNoData);
        }

        offset += headerSize;
        for (int i = 0; i < sampleCount; i++)
        {
          short sampleValue = buf.getShort( offset + 2*i);
          sampleBuffer[i] = sampleValue / scale;
          if (lx)
          {
            break;
          }

        }

        try
        {
          r.getSamples().setValues(sampleBuffer, sampleBuffer.length);
          r.getSamples().setStepSize(stepSize);

          if (fillHeader)
          {
            try
            {
              if (r.headerBytes == null)
                r.headerBytes = ByteBuffer.allocate(recordSize);

            } catch (Exception ex)
            {
              throw ex;
            }

            try
            {
              if (r.headerBytes.capacity() != recordSize)
                r.headerBytes = ByteBuffer.allocate(recordSize);

            } catch (Exception ex)
            {
              throw ex;
            }

            byte[] bb = r.headerBytes.array();
            System.arraycopy(buf.array(), offset - headerSize, bb, 0, recordSize);
          }
        } catch (Exception ex)
        {
          throw ex;
        }

        if (lx)
        {
          break;
        }

      }

      Balancer.balance(ds);

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }
  }

  /**
   * Create a profile object that uses the points and the project to generate profile values at
   * the appropriate locations.  Values in this grid are spaced at the stepsize
   * @return
   */
  public Grid buildProfileGrid()
  {
    boolean lx=stopRequested;
    try
    {
      Grid g = new Grid(points.size(), sampleCount);
      if (project.size() < 1) return g;

      for (int row = 0; row < points.size(); row++)
      {
        ProfilePoint p = points.get(row);
        for ( int col = 0; col < sampleCount; col++)
        {
          double offset = stepSize * col;

          double x = p.x;
          double y = p.y;
          double z = project.interpolate(x, y, offset);

          g.set(row, col, (float) z);
          if (lx)
          {
            break;
          }

        }

        if (lx)
        {
          break;
        }

      }

      g.setAxis(0.0, stepSize);
      return g;

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      return null;
    }
  }


  /**
   * Returns the distance from (x, y) to the nearest point on this cross section.
   */
  public double distanceToNearest(double x, double y )
  {
    boolean lx=stopRequested;
    try
    {
      double minDistance = 1.0e50;
      for (ProfilePoint pp : points)
      {
        double dx = x - pp.x;
        double dy = y - pp.y;
        double sd = dx*dx + dy*dy;
        if (sd < minDistance) minDistance = sd;
        if (lx)
        {
          break;
        }

      }

      minDistance += 1.0e-40;
      return Math.sqrt(minDistance);

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      return 1e50;
    }
  }


  /**
   * Collects the samples of the records that lie within the search radius of a point on this cross
   * section.  The samples are scaled to fit inside a short buffer and kept in memory with the point
   * until they are flushed to its file.
   * @param dataPoints
   */
  public void collectSamples(DataSet2 dataPoints) throws Exception
  {
    boolean lx=stopRequested;
    try
    {
      // Insert samples into the various points that are within the capture radius.
      int vPos_x = dataPoints.getSchema().indexOf(strings[2], strings[20]);
      int vPos_y = dataPoints.getSchema().indexOf(strings[2], strings[19]);
      int vPos_cellRow = dataPoints.getSchema().indexOf(strings[2], strings[1]);
      int vPos_cellColumn = dataPoints.getSchema().indexOf(strings[2], strings[0]);
      int vPos_cellNoData = dataPoints.getSchema().indexOf(strings[2], strings[5]);
      int vPos_filterValue = dataPoints.getSchema().indexOf(strings[2], strings[21]);

      double radius2 = searchRadius * searchRadius;
      double dirX = Math.cos(angle);
      double dirY = Math.sin(angle);

      float[] samples = new float[10];
      for (int idp = 0; idp < dataPoints.size(); idp++)
      {
        Record rp = dataPoints.get(idp);
        double filterValue = rp.getState().getDouble(vPos_filterValue);

        if (rp.isEnabled() && filterValue >= minValue && filterValue <= maxValue)
        {
          if (stepSize < 0.01F)
          {
            stepSize = rp.getSamples().getStepSize();
           }

          double x = rp.getState().getDouble(vPos_x);
          double y = rp.getState().getDouble(vPos_y);
								
          // Project the sample position onto the cross section line.
          if (projectStart || projectEnd)
          {
            double offset2 = (x - startX) * dirX + (y - startY) * dirY;
            x = startX + offset2 * dirX;
            y = startY + offset2 * dirY;
          }

          for (ProfilePoint pp : points)
          {
            double dx = pp.x - x;
            double dy = pp.y - y;
            if (dx * dx + dy * dy < radius2)
            {
              if (rp.getSamples().getCount() != samples.length)
                samples = new float[rp.getSamples().getCount()];

              rp.getSamples().getValues(samples);

              float peak = rp.getSamples().getMaximum();
              peak = Math.max(peak, (float) 1e-20);
              Cell cell = new Cell();

              cell.values = new short[sampleCount];
              cell.scale = 30000f / peak;
              int copyCount = Math.min(samples.length, sampleCount);
              for (int c = 0; c < copyCount; c++)
              {
                cell.values[c] = (short) (cell.scale * samples[c]);
                if (lx)
                {
                  break;
                }

              }

              for (int c = copyCount; c < sampleCount; c++)
              {
                cell.values[c] = 0;
                if (lx)
                {
                  break;
                }

              }

              cell.row = rp.getState().getInt(vPos_cellRow);
              cell.column = rp.getState().getInt(vPos_cellColumn);
              cell.noData = rp.getState().getInt(vPos_cellNoData);

              pp.pending.add(cell);
              if (pp.count < 0) // Count not known yet, take it from the point file's header
              {
                RandomAccessFile raf = new RandomAccessFile(pp.path, strings[4]);
                raf.seek(20);
                pp.count = raf.readInt();
                raf.close();
              }
              pp.count++;
					}

            if (lx)
            {
              break;
            }

          }

        }
        if (lx)
        {
          break;
        }

      }

      int totalBytes = 0;

      for (ProfilePoint pp : points)
      {
        totalBytes += recordSize * pp.pending.size();
        if (lx)
        {
          break;
        }

      }

      if (totalBytes > 20000000) // More than 20megs pending in memory - flush
        flushPending();


    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }

  }

  /**
   * Save the points that are pending in memory to the disk and the matching points file for their
   * respective cells.
   */
  public void save() throws Exception
  {
    boolean lx=stopRequested;
    try
    {
      flushPending();

      ByteBuffer buf = Buffers.allocate(0, headerLength);
      for (ProfilePoint pp : points)
      {
        // Update the sample count in the header of each point file.

        RandomAccessFile raf = new RandomAccessFile(pp.path, strings[4]);
        raf.read(buf.array(), 0, headerLength);
        int zero = buf.getInt(16);
        if (pp.count < 0) pp.count = buf.getInt(20); // Count not known yet, keep the file's
        buf.putInt(20, pp.count); // Number of samples in each file.
        raf.seek(0);
        raf.write(buf.array(), 0, headerLength);

        // Verify it was written...
        raf.seek(0);
        raf.read(buf.array(), 0, headerLength);
        int steps = buf.getInt(20);

        raf.close();
        if (lx)
        {
          break;
        }

      }

      //Save the index file data

      RandomAccessFile indexRaf = new RandomAccessFile(indexPath, strings[4]);
      int signature = 5777222;

      version = 1001;

      indexRaf.writeInt( signature);
      indexRaf.writeInt( version);

      if (version == 1000 || version == 1001)
      {
        indexRaf.writeFloat(stepSize);
        indexRaf.writeInt(sampleCount);
        indexRaf.writeInt(points.size());
        indexRaf.writeDouble(angle);
        indexRaf.writeDouble(searchRadius);
        indexRaf.writeDouble(spacing);
        indexRaf.writeDouble(length);
        indexRaf.writeDouble(startX);
        indexRaf.writeDouble(startY);
        indexRaf.writeDouble(endX);
        indexRaf.writeDouble(endY);
      }

      indexRaf.close();

    } catch( Exception ex )
    {
      ErrorLog.log(ex);
      throw ex;
    }
  }

  /**
   * Save the points-in-memory data to the appropriate files by appending it to the end as needed.
   */
  protected void flushPending() throws Exception
  {
    boolean lx=stopRequested;
    try
    {
      int cellTag = 8254829;


      for (ProfilePoint pp : points)
      {
        if (pp.pending.size() > 0)
        {
          int bufLen = recordSize * pp.pending.size();
          ByteBuffer buf = Buffers.allocate(0, bufLen);
          for (int i = 0; i < pp.pending.size(); i++)
          {
            Cell cell = pp.pending.get(i);
            int offset = i * recordSize;
            buf.putInt(offset + 0, cellTag);
            buf.putInt(offset + 4, cell.column);
            buf.putInt(offset + 8, cell.row);
            buf.putFloat(offset + 12, cell.scale);
            buf.putInt(offset + 16, cell.noData);
            offset += headerSize;

            for (int val = 0; val < cell.values.length; val++)
            {
              buf.putShort(offset + 2 * val, cell.values[val]);
              if (lx)
              {
                break;
              }

            }

            if (lx)
            {
              break;
            }

          }

          RandomAccessFile raf = new RandomAccessFile(pp.path, strings[4]);
          raf.seek(raf.length());
          raf.write(buf.array(), 0, bufLen);
          raf.close();
          pp.pending.clear();
        }
        if (lx)
        {
          break;
        }

      }

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }
  }


  /** Load a CrossSection from an existing directory
   *
   * @param basePath
   */
  public CrossSection(String basePath) throws Exception
  {
    boolean lx=stopRequested;
    try
    {
      this.basePath = basePath;
      this.baseName = FileUtil.getName(this.basePath);
      this.directory = FileUtil.combine(this.basePath, strings[8]);
      this.indexPath = this.basePath + indexSuffix;
      dataPath = FileUtil.combine(this.basePath, strings[7]);
      store = new DataStore2(dataPath);


      RandomAccessFile indexRaf = new RandomAccessFile(indexPath, strings[4]);
      int signature = indexRaf.readInt();

      try
      {
        if (signature != 5777222)
        {
          indexRaf.close();
          throw new Exception( strings[14]);
        }

      } catch (Exception ex)
      {
        throw ex;
      }

      version = indexRaf.readInt();
      ByteBuffer buf = Buffers.allocate(0, headerLength);

      try
      {
        if (version != 1000 && version != 1001)
        {
          indexRaf.close();
          throw new Exception( strings[13]);
        }

      } catch (Exception ex)
      {
        throw ex;
      }

      stepSize = indexRaf.readFloat();
      sampleCount = indexRaf.readInt();
      recordSize = headerSize + 2 * sampleCount;
      int pointCount = indexRaf.readInt();
      angle = indexRaf.readDouble();
      searchRadius = indexRaf.readDouble();
      spacing = indexRaf.readDouble();
      length = indexRaf.readDouble();
      startX = indexRaf.readDouble();
      startY = indexRaf.readDouble();
      endX = indexRaf.readDouble();
      endY = indexRaf.readDouble();

      double dx = (endX - startX) / ( pointCount-1);
      double dy = (endY - startY) / ( pointCount-1);

      for (int i = 0; i < pointCount; i++)
      {
        ProfilePoint p = new ProfilePoint();
        p.path = basePath + String.format(strings[9], i);
        p.x = startX + i * dx;
        p.y = startY + i * dy;
        p.count = -9999;
        p.index = -9999;

        points.add(p);
        if (lx)
        {
          AppContext3.stopCount++;
          break;
        }

      }

      if (lx)
      {
        indexRaf.close();
        throw new Exception( strings[13]);
      }

      indexRaf.close();

      initialize();

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }

  }

  public void dispose()
  {
    // Do nothing right now
  }

  public boolean validateName(String name)
  {

    try
    {
      if (name == null)
      {
        JOptionPane.showMessageDialog(null, strings[16], "", JOptionPane.ERROR_MESSAGE);
        return false;
      }

      if (name.length() < 3)
      {
        JOptionPane.showMessageDialog(null, strings[16], "", JOptionPane.ERROR_MESSAGE);
        return false;
      }

      if (!StringUtil.isValidName(name, true, false))
      {
        JOptionPane.showMessageDialog(null, strings[15], "", JOptionPane.ERROR_MESSAGE);
        return false;
      }

      if (StringUtil.isReserved(name))
      {
        JOptionPane.showMessageDialog(null, strings[17], "", JOptionPane.ERROR_MESSAGE);
        return false;
      }

      if (FileUtil.exists(childPath(name)))
      {
        JOptionPane.showMessageDialog(null, strings[18], "", JOptionPane.ERROR_MESSAGE);
        return false;
      }

      return true;

    } catch (Exception ex)
    {
      ErrorLog.log(ex);
      return false;
    }
  }

}
