import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ScanTask extends Action implements ActionSource, ActionListener, ItemListener {

   protected int firstIndex = -999999;

   protected int secondIndex = -999999;

   protected DataSet2 inputData = null;

   protected float[] values = null;

   protected BoxPanel panel;

   protected JTextField firstField;

   protected JComboBox<String> firstTypeBox;

   protected JCheckBox firstCheck;

   protected JTextField secondField;

   protected JComboBox<String> secondTypeBox;

   protected JCheckBox secondCheck;

   protected java.util.ArrayList<String> fileNames;

   protected java.util.ArrayList<DataFile> files = new java.util.ArrayList<DataFile>();

   protected long totalRecords = 0;

   protected FieldSchema schema = new FieldSchema();

   protected int recordIndex = 0;

   protected int fileIndex = 0;

   protected long recordsRead = 0;

   protected int[] indices = new int[1000];

   protected DataSet2 output = new DataSet2();

   public boolean ready = true;

   public ScanTask() {
     super();
     try {
       caption = strings[2];
       category = strings[1];
       description = strings[0];
       hasOptions = true;
       isSource = true;
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }

   @Override
   public java.lang.String getLabel() {
     try {
       return strings[15];
     } catch (java.lang.Exception ex) {
       throw ex;
     }
   }

   public void addFileName(java.lang.String newPath) {
     try {
       java.util.ArrayList<String> fileList = Settings.getList(strings[3]);
       fileList.add(newPath);
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }

   public void saveLastPath(java.lang.String path) {
     try {
       Settings.setString(strings[4], path);
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }

   @Override
   public boolean open() {
     int guard = RecordStage.sink;
     try {
       files.clear();
       totalRecords = 0;
       if (Settings.contains(strings[4])) {
         java.lang.String lastPath = Settings.getString(strings[4], "");
         if (FileUtil.fileExists(lastPath)) {
           schema.load(lastPath);
         }
       }
       fileNames = Settings.getList(strings[3]);
       for (java.lang.String path : fileNames) {
         DataFile dataFile = new DataFile();
         dataFile.open(path);
         if (dataFile.isValid()) {
           // only files that actually contain records take part in the scan
           if (dataFile.getRecordCount() > 0) {
             totalRecords += dataFile.getRecordCount();
             files.add(dataFile);
             dataFile.setSchema(schema);
           }
         }
         if (guard != 0) {
           break;
         }
       }
       fileIndex = 0;
       recordIndex = 0;
       recordsRead = 0;
       return totalRecords > 0;
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
       return false;
     }
   }

   @Override
   public boolean readNext() {
     int guard = RecordStage.sink;
     try {
       output.reset(false);
       if (totalRecords < 1) {
         return false;
       }
       if (fileIndex >= files.size()) {
         return false;
       }
       DataFile currentFile = files.get(fileIndex);
       // skip to the next file once the current one is exhausted
       while (recordIndex >= currentFile.getRecordCount()) {
         fileIndex++;
         if (fileIndex >= files.size()) {
           return false;
         }
         currentFile = files.get(fileIndex);
         recordIndex = 0;
         if (guard != 0) {
           break;
         }
       }
       Registry.attributes.clear();
       Registry.attributes.put(
           strings[14],
           currentFile.getName()
       );
       int i = 0;
       while (i < indices.length) {
         indices[i] = i + recordIndex;
         i++;
         if (guard != 0) {
           break;
         }
       }
       currentFile.readRecords(
           output,
           indices,
           indices.length,
           true,
           true
         );
       int readCount = output.getCount();
       recordsRead = recordsRead + readCount;
       recordIndex += indices.length;
       return true;
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
       return false;
     }
   }

   @Override
   public double getProgress() {
     if (totalRecords > 0) {
       return 100.0 * recordsRead / totalRecords;
     } else {
       return 0.0;
     }
   }

   @Override
   public DataSet2 current() {
     return output;
   }

   public void onChange(final java.lang.Object value) {
   }

   @Override
   public void saveSettings() {
     try {
       if (panel == null) {
         return;
       }
       notifyChange(false);
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }

   @Override
   public boolean hasPanel() {
     return true;
   }

   @Override
   public javax.swing.JComponent getPanel() throws java.lang.Exception {
     try {
       if (panel == null) {
         panel = new BoxPanel(Orientation.Vertical, 0, null);

         firstField = new JTextField("");
         firstField.addActionListener(this);
         firstTypeBox = new JComboBox<String>();
         firstTypeBox.addItem(ColumnType.Int.Description);
         firstTypeBox.addItem(ColumnType.Short.Description);
         firstTypeBox.setSelectedIndex(0);
         firstTypeBox.addItemListener(this);
         firstCheck = new JCheckBox(strings[9]);
         firstCheck.setSelected(true);
         firstCheck.setEnabled(false);
         firstCheck.addActionListener(this);

         secondField = new JTextField("");
         secondField.addActionListener(this);
         secondTypeBox = new JComboBox<String>();
         secondTypeBox.addItem(ColumnType.Int.Description);
         secondTypeBox.addItem(ColumnType.Short.Description);
         secondTypeBox.setSelectedIndex(0);
         secondTypeBox.addItemListener(this);
         secondCheck = new JCheckBox(strings[9]);
         secondCheck.setSelected(false);
         secondCheck.setEnabled(true);
         secondCheck.addActionListener(this);

         GridLayoutHelper grid = panel.addGrid(
           0,
           strings[7],
           0
         );
         int row = 0;
         grid.addRow(row ++, new javax.swing.JLabel(""), new javax.swing.JLabel(strings[6]), new javax.swing.JLabel(strings[5]), new javax.swing.JLabel(strings[8]));
         grid.addRow(row ++, new javax.swing.JLabel(strings[11]), firstCheck, firstField, firstTypeBox);
         grid.addRow(row ++, new javax.swing.JLabel(strings[10]), secondCheck, secondField, secondTypeBox);

         ComponentFontScaler.scaleFontTree(panel, -2, null, true);

         panel.setPadding(10);
       }
       return panel;
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
       throw ex;
     }
   }

   protected void notifyChange(final boolean fire) {
   }

   @Override
   public void itemStateChanged(java.awt.event.ItemEvent e) {
     try {
       notifyChange(true);
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }

   @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
     try {
       notifyChange(true);
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }

   protected void loadData(DataSet2 data) throws java.lang.Exception {
     try {
       inputData = data;
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
       ok = false;
       errorMessage = ex.getMessage();
     }
   }

   public int getKind() {
     return 1;
   }

   public boolean hasData(final int index) throws java.lang.Exception {
     try {
       if (index != 0) {
         return false;
       }
       return inputData != null;
     } catch (java.lang.Exception ex) {
       throw ex;
     }
   }

   public java.lang.String getLabel(final int index) throws java.lang.Exception {
     try {
       if (index == 0) {
         return strings[13];
       }
       return strings[12];
     } catch (java.lang.Exception ex) {
       throw ex;
     }
   }

   @Override
   public DataSet2 getOutput(final int index) throws java.lang.Exception {
     try {
       if (index == 0) {
         return inputData;
       }
       return null;
     } catch (java.lang.Exception ex) {
       throw ex;
     }
   }

   private static final java.lang.String[] strings;

   // decodes the XOR-obfuscated string table
   static {
     java.lang.String[] encoded = {
       "\u000b/89<y>18o-88>**j6;o-\"<}#09-8+y\u0019\u001c\u001ab\u0000j?4#<9u}~izi}.-j8};0'<", "\u0010$)(;", "\n\u000f\u001ep\u0016y9:<!", "?&6*a*)83a?#58<", "?&6*a*)83a4+)-&7-", "\u001b3-8", "\u000b/89", "\u0011/89*+j286*",
       "\r3)8", "\u000b/89", "\n/:2!=j286", "\u001f#+.;y!<$", "\u0017%78", "\r88>**", "\n%,/,<j?4#<", "\n\u000f\u001ep\u0016y9:<!"
     };
     java.lang.String[] parts = new java.lang.String[encoded.length];
     for (int i = 0; i < encoded.length; i++) {
       char[] chars = encoded[i].toCharArray();
       for (int pos = 0; pos < chars.length; pos++) {
         int key;
         switch (pos % 5) {
           case 0:
             key = 89;
             break;
           case 1:
             key = 74;
             break;
           case 2:
             key = 89;
             break;
           case 3:
             key = 93;
             break;
           default:
             key = 79;
             break;
         }
         chars[pos] = (char) (chars[pos] ^ key);
       }
       parts[i] = new java.lang.String(chars).intern();
     }
     strings = parts;
   }
}
