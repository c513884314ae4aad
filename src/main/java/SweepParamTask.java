import java.awt.event.ActionListener;

import javax.swing.JTextField;

public class SweepParamTask extends Action implements ActionListener {

   protected DataSet2 inputData = null;

   protected BoxPanel panel = null;

   protected java.util.ArrayList<JTextField> centerFields;

   protected java.util.ArrayList<JTextField> widthFields;

   protected JTextField baseField;

   protected static final int BAND_COUNT = 10;

   protected BandTable bands = new BandTable();

   public SweepParamTask() {
     try {
       caption = strings[1];
       category = strings[2];
       description = strings[0];
       hasOptions = true;
       hasOutput = false;
       isSource = false;
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }

   @Override
   public java.lang.String getLabel() {
     try {
       return strings[11];
     } catch (java.lang.Exception ex) {
       throw ex;
     }
   }

   @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
     try {
       updateValues(true);
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }

   @Override
   public void saveSettings() {
     try {
       updateValues(false);
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }

   public void updateValues(final boolean notify) {
     boolean breakFlag = Options.breakFlag;

     try {
       if (panel == null) {
         return;
       }
       Settings.setDouble(strings[7], FieldParser.parseDouble(baseField, 3000.0, 1000.0, 6000.0));
       // each band's center is bounded by the center of the band before it
       double previous = 500.0;
       int i = 0;
       while (i < BAND_COUNT) {
         double center = FieldParser.parseDouble(centerFields.get(i), previous + 100.0, previous + 10.0, previous + 5000.0);
         double width = FieldParser.parseDouble(widthFields.get(i), 400.0, 10.0, 5000.0);
         Settings.setDouble(strings[12] + Integer.toString(i), center);
         Settings.setDouble(strings[13] + Integer.toString(i), width);
         previous = center;
         i++;
         if (breakFlag) {
           break;
         }
       }

       if (notify) {
         fireChanged(this, strings[10]);
       }
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
     }
   }

   public boolean isSupported() {
     return true;
   }

   @Override
   public javax.swing.JComponent getPanel() throws java.lang.Exception {
     boolean breakFlag = Options.breakFlag;

     try {
       if (panel == null) {
         panel = BoxPanel.create(3, null);
         double base = Settings.getDouble(
           strings[7],
           3000.0
         );
         baseField = new JTextField(java.lang.Double.toString(base));
         baseField.addActionListener(this);
         javax.swing.JLabel label = new javax.swing.JLabel(strings[8]);

         panel.addLabeled(label, 0, baseField, 10);

         centerFields = new java.util.ArrayList<JTextField>();
         widthFields = new java.util.ArrayList<JTextField>();
         int i = 0;
         while (i < BAND_COUNT) {
           double center = Settings.getDouble(strings[12] + Integer.toString(i), (double) (5000 + 500 * i));
           double width = Settings.getDouble(strings[13] + Integer.toString(i), 1000.0);
           centerFields.add(new JTextField(java.lang.Double.toString(center)));
           widthFields.add(new JTextField(java.lang.Double.toString(width)));
           i++;
           if (breakFlag) {
             break;
           }
         }

         GridLayoutHelper grid = panel.addGrid(0, null, 0);

         int row = 0;
         grid.addRow(
           row ++,
           new javax.swing.JLabel(""),
           new javax.swing.JLabel(strings[5]),
           new javax.swing.JLabel(strings[6]));

         int band = 0;
         while (band < BAND_COUNT) {
           centerFields.get(band).addActionListener(this);
           widthFields.get(band).addActionListener(this);
           grid.addRow(
             row ++,
             new javax.swing.JLabel(strings[9] + java.lang.Integer.toString(band + 1)),
             centerFields.get(band),
             widthFields.get(band));
           band ++;
           if (breakFlag) {
             break;
           }
         }

         panel.setPadding(10);
         ComponentFontScaler.scaleFontTree(panel, -2, null, true);

         saveSettings();
       }

       return panel;
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
       throw ex;
     }
   }

   protected void loadData(DataSet2 data) throws java.lang.Exception {
     boolean breakFlag = Options.breakFlag;

     try {
       inputData = data;
       if (data.getCount() < 1) {
         return;
       }

       updateValues(false);

       double base = Settings.getDouble(strings[7], 3000.0);
       double divisor = 4.0;
       int windowSize = (int) (0.5 + base / divisor);
       bands.setBandCount(BAND_COUNT);
       int i = 0;
       while (i < BAND_COUNT) {
         double center = Settings.getDouble(strings[12] + Integer.toString(i), (double) (5000 + 500 * i));
         double width = Settings.getDouble(strings[13] + Integer.toString(i), 1000.0);
         bands.setBand(i, width, center);
         i++;
         if (breakFlag) {
           break;
         }
       }
       bands.prepare();
       bands.apply(data, data.getCount(), 100000.0, 0.0F, (float) divisor, windowSize);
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
         return strings[4];
       }
       return strings[3];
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
       "<>VV>\u0008$\u001aG:\u0019?\u001aV)\u001b4_\u0002/\u0012%UW<\u0012wNG5Z1HG*\u000f2TA\"Z5[L?\u0009{\u001aG:\u0019?\u001aC{\u00192TV)\u001fw[L?Z6\u001aU2\u001e#R", "86TF{\u001c>VV>\u0008", "<>VV>\u0008", "48TG", "<>VV>\u00082^\u0002/\u00086YG(", "92TV)\u001fw\u0012j!S",
       "->^V3Z\u007frXr", "\u001c;UUu\u00186TF(T SL?\u0015 ", "->TF4\rw\u0012O(S", "86TF{", "\u00186TF(", "86TF{\u001c>VV>\u0008", "\u001c;UUu\u00186TF(T4_L/\u001f%", "\u001c;UUu\u00186TF(T SF/\u0012"
     };
     java.lang.String[] parts = new java.lang.String[encoded.length];
     for (int i = 0; i < encoded.length; i++) {
       char[] chars = encoded[i].toCharArray();
       for (int pos = 0; pos < chars.length; pos++) {
         int key;
         switch (pos % 5) {
           case 0:
             key = 122;
             break;
           case 1:
             key = 87;
             break;
           case 2:
             key = 58;
             break;
           case 3:
             key = 34;
             break;
           default:
             key = 91;
             break;
         }
         chars[pos] = (char) (chars[pos] ^ key);
       }
       parts[i] = new java.lang.String(chars).intern();
     }
     strings = parts;
   }
}
