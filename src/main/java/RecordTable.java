import java.io.RandomAccessFile;

public class RecordTable {
   public int getCount() { return count; }

   public RecordTable() {
      try {
         firstColumn = new IntColumn(keys[2]);        
         secondColumn = new IntColumn(keys[5]);
         thirdColumn = new IntColumn(keys[3]);
         fourthColumn = new IntColumn(keys[4]);
         }
      catch(Exception e) {
         ErrorLog.report(e);
         }
      }
   
   public void populate(DataSource ds , String sKeyColumn) {
      try {
         int keyA = ds.getSchema().addColumn(keys[6], sKeyColumn + keys[2], ValueType.Int);
         int keyB = ds.getSchema().addColumn(sKeyColumn, sKeyColumn + keys[2], ValueType.Int);
         int caseColumn = -9999;
         if (ds.getSchema().hasColumn(sKeyColumn, keys[9]))
            caseColumn = ds.getSchema().getColumnIndex( sKeyColumn, keys[9] );
         int levelColumn = -9999;
         if (ds.getSchema().hasColumn(sKeyColumn, keys[7]))
            levelColumn = ds.getSchema().getColumnIndex( sKeyColumn, keys[7] );
         int timeColumn = -9999;
         if (ds.getSchema().hasColumn(sKeyColumn, keys[8]))
            timeColumn = ds.getSchema().getColumnIndex( sKeyColumn, keys[8] );
         for (int iRow = 0; iRow < ds.getRecordCount(); iRow++) {
            Row row = ds.getRecord(iRow).getRow();
            int caseId = -9999;
            if (caseColumn >= 0)
               caseId = row.getInt(caseColumn);                  
            int level = -9999;
            if (levelColumn >= 0)
               level = row.getInt(levelColumn);                  
            int time = -9999;
            if (timeColumn >= 0)
               time = row.getInt(timeColumn);                  
            int k = combine(level, caseId, time);
            row.setInt(keyA, k);
            row.setInt(keyB, k);
            }
         }
      catch(Exception e) {
         ErrorLog.report(e);
         }
      }
   
   public void load(String sFilePath) {
      try {
         RandomAccessFile s = new RandomAccessFile(sFilePath, keys[0]);
         try {
            int iFileVersion = s.readInt();
            if (iFileVersion == 1000) {
               count = s.readInt();
               firstEnabled = s.readBoolean();
               lastEnabled = s.readBoolean();
               firstColumn.read(s);
               secondColumn.read(s);
               thirdColumn.read(s);
               fourthColumn.read(s);
               }
            }
         catch(Exception e) {
            throw e;
            }
         s.close();
         for (int iLine = 0; iLine < count; iLine++) {
            int x = firstColumn.get(iLine);
            int l = secondColumn.get(iLine);
            int t = thirdColumn.get(iLine);
            int k = fourthColumn.get(iLine);
            lookup.put(new Integer(x), l, t, k);
            }
         }
      catch(Exception e) {
         ErrorLog.report(e);
         }
      }
      
   public void save(String sFilePath) {
      try {
         RandomAccessFile s = new RandomAccessFile(sFilePath, keys[0]);
         try {
            final int iFileVersion = 1000;
            s.writeInt(iFileVersion);
            if (iFileVersion == 1000) {
               s.writeInt(count);
               s.writeBoolean(firstEnabled);
               s.writeBoolean(lastEnabled);
               firstColumn.write(s);
               secondColumn.write(s);
               thirdColumn.write(s);
               fourthColumn.write(s);
               }
            }
         catch(Exception e) {
            throw e;
            }
         s.close();
         }
      catch(Exception e) {
         ErrorLog.report(e);
         }
      }
      
   public int combine(int level, int caseId, int time) throws Exception {
      try {
         if (!firstEnabled)
            level = -9999;
         if (!lastEnabled)
            time = -9999;
         return lookup.get(level, caseId, time).intValue();
         }
      catch(Exception e) {
         ErrorLog.report(e);
         throw e;
         }
      }

   public void append(int iKey, int startingLevel, int caseId, int saveTime) throws Exception {
      try {
         if (!firstEnabled)
            startingLevel = -9999;
         if (!lastEnabled)
            saveTime = -9999;
         try {
            if (lookup.contains(startingLevel, caseId, saveTime))
               throw new Exception(keys[1]);
            }
         catch(Exception e) {
            throw e;
            }
         int iRow = count;
         firstColumn.set(iRow, iKey);
         secondColumn.set(iRow, startingLevel);
         thirdColumn.set(iRow, caseId);
         fourthColumn.set(iRow, saveTime);
         count++;
         lookup.put(new Integer(iKey), startingLevel, caseId, saveTime);
         }
      catch(Exception e) {
         ErrorLog.report(e);
         throw e;
         }
      }
      
   protected int count = 0;
   public boolean firstEnabled = true;
   public boolean lastEnabled = true;
   protected IntColumn firstColumn;
   protected IntColumn secondColumn;
   protected IntColumn thirdColumn;
   protected IntColumn fourthColumn;
   protected CompositeIndex<Integer> lookup = new CompositeIndex<Integer>();
   
   private static final String[] keys;
   static {
         String ks[] = new String[10];
         ks[0] = decode("If");
         ks[1] = decode("_d_\npXp[\u00039PtVF|Ue]\u001f");
         ks[2] = decode("ptV");
         ks[3] = decode("xp\\\u0003");
         ks[4] = decode("oxB\u0003");
         ks[5] = decode("wtY\u0003u");
         ks[6] = decode("ptV\u0015");
         ks[7] = decode("wtY\u0003u");
         ks[8] = decode("oxB\u0003");
         ks[9] = decode("xp\\\u0003");
         keys = ks;
      }

   // Each key is stored XOR-masked with a repeating five-value mask.
   private static String decode(String s) {
      char[] cs = s.toCharArray();
      for (int i = 0; i < cs.length; i++) {
         int mask;
         switch (i % 5) {
            case 0: mask = 59; break;
            case 1: mask = 17; break;
            case 2: mask = 47; break;
            case 3: mask = 102; break;
            default: mask = 25; break;
            }
         cs[i] = (char)(cs[i] ^ mask);
         }
      return new String(cs).intern();
      }
   }
