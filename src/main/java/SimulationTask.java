public class SimulationTask extends PersistentItem {

  public int sampleCount = 1;

  public float threshold = 4f;
  public float offset = 0f;
  public float limit = 1000;
  public double interval = 33;
  public double endTime = 1200;
  public double window = 7000;
  public int count = 5;
  public ActionContext context;
  public ConfigSource config = new ConfigSource();
  public String projectName;
  public String fileName;
  public String outputPath;
  public String label;
  public Flags flags;
  public MatchingEngine engine;

  public SimulationTask() {
    super();
    try {
      active = true;
      typeName = decode(1);
      modal = false;
      maxLength = 1024;
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  public void initPath() {
    try {
      outputPath = FileUtil.join(FileUtil.join(AppContext3.getInstance().getBaseDirectory(), decode(0)), fileName);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  @Override
  public boolean run(StatusReporter reporter) {
    boolean flag = true;
    boolean trace = DebugFlags.trace;
    try {
      AppContext3 appContext = AppContext3.getInstance();
      Project2 project = AppContext3.getInstance().getProjects().find(projectName);
      flags = appContext.getFlags();
      // Create data structures that can be reused
      DataSet2 sourceData = new DataSet2();
      // Set up the engine.
      engine = new MatchingEngine(project, 2500.0, flags, 0f, 4f, 300, 0f, 1200f, endTime, window, 100, sampleCount, (float) interval);
      DataTable2 table = appContext.getDataSource().getTable();
      table.rowCount();
      for (int num = 0; !dirty && engine.hasNextPass(); ++num) {
        reporter.showInfo(String.format(decode(2), new Object[] {num + 1, engine.passCount()}));
        // Send data in chunks
        int offset = 0;
        int size = 1000;
        while(!dirty && offset < table.rowCount()) {
          // Show progress.
          reporter.setProgress(100.0 * offset / table.rowCount());

          // Load data into the data buffer.
          sourceData.clear(false);
          System.gc();
          System.gc();
          appContext.loadData(sourceData, offset, size, true);

          // Do matching on the chunk
          DataSet2 destinationData = context.process(sourceData);

          // Send data to engine.
          engine.addData(destinationData);

          offset += size;
          if (trace) break;
        }
        engine.endPass();
        if (trace) break;
      }
      if (dirty)
        flag = false;

    } catch (Exception e) {
      ErrorLog.log(e);
      flag = false;
    }
    return flag;
  }

    private static final String[] strings = {
            /* 0 */ ",9xj\u0013>$|p\u0011",
            /* 1 */ "\u000c9xj\u0013>$|p\u0011",
            /* 2 */ "\u000f1fl_z45p\u0019\u007fuq",
    };

    // Strings are stored XOR-masked with a five-step key.
    private static String decode(int n) {
        char[] chars = strings[n].toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            switch (i % 5) {
                case 0: chars[i] ^= 95; break;
                case 1: chars[i] ^= 80; break;
                case 2: chars[i] ^= 21; break;
                case 3: chars[i] ^= 31; break;
                default: chars[i] ^= 127; break;
            }
        }
        return new String(chars).intern();
    }
}
