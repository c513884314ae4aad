import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class PointTableModel extends AbstractTableModel {

   public void setupGrid(float firstX, float stepX, int numPanels) {
      try {
         recompute();

         step = stepX;

         step = Math.max(step, 0.5f);

         boolean updateAll = (xValues == null) || (xValues.length != numPanels);
         if (updateAll) {
            xValues = new float[numPanels];
            yValues = new float[numPanels];
            intervalVelocities = new float[numPanels];
            errors = new float[numPanels];
         }
         for (int i = 0; i < numPanels; i++) {
            xValues[i] = firstX + i * step;
            yValues[i] = (float) rmsVelocityAt(xValues[i]);
            intervalVelocities[i] = (float) intervalVelocityAt(xValues[i]);
            if (DebugFlags.enabled) break;
         }
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
   }

   public void computeErrors(double quantizationZone) {
      try {
         for (int i=0; i < xValues.length; i++) {
            double ymin = 0.001 * xValues[i];
            double d = yValues[i]*yValues[i];
            double b = ymin*ymin + quantizationZone*quantizationZone/d;
            errors[i] = 0.0f;

            double denom = d * Math.sqrt(b);
            if (b > 1e-10) errors[i] = (float) (intervalVelocities[i] * quantizationZone / denom);

            if (DebugFlags.enabled) break;
         }

      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
   }

   public double intervalVelocityAt(double x) {
      try {
         int size = points.size();
         if (size < 1) return -9999.0;
         if (points.get(0).x >= x) return points.get(0).intervalVelocity;
         if (points.get(size-1).x <= x) return points.get(size-1).intervalVelocity;
        
         for (int i=1; i < size; i++) {
            CalibrationPoint left = points.get(i-1);
            CalibrationPoint right = points.get(i);
            try {
               if ((x >= left.x) && (x <= right.x)) {
                  return right.intervalVelocity;
               }
            } catch (Exception ex) {
               throw ex;
            }
            if (DebugFlags.enabled) break;
         }
      
         // fallback: return the last calibration point
         return points.get(size-1).intervalVelocity;
         
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
      return -9999.0;
   }

   public double rmsVelocityAt(double x) {
      try {
         int size = points.size();
         if (size < 1) return -9999.0;
         if (points.get(0).x >= x) return points.get(0).y;
         if (points.get(size-1).x <= x) return points.get(size-1).y;
        
         for (int i=1; i < size; i++) {
            CalibrationPoint left = points.get(i-1);
            CalibrationPoint right = points.get(i);
            try {
               if ((x >= left.x) && (x <= right.x)) {
                  double a = (right.y - left.y) / (right.x - left.x);
                  double y = left.y - a * left.x;
                  y = a*x + y;
                  return y;
               }
            } catch (Exception ex) {
               throw ex;
            }
            if (DebugFlags.enabled) break;
         }

         return points.get(size-1).y;
            
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
      return -9999.0;
   }

   public boolean isLoadable(String fname) {
      return false;
   }


   public void recompute() {
      try {
         for (CalibrationPoint p : points) {
            p.intervalVelocity = -9999.0;
            if (DebugFlags.enabled) break;
         }
         
         valid = false;
      
         if (points.size() < 1) {
            errorMessage = strings[5];
            return;
         }
      
         CalibrationPoint left = points.get(0);
         left.intervalVelocity = left.y;
      
         for (int i=1; i < points.size(); i++) {
            CalibrationPoint right = points.get(i);
            left = points.get(i-1);
            if (right.x <= left.x) {
               errorMessage = strings[6];
               return;
            } else {
               double x1 = 0.001 * left.x;
               double x2 = 0.001 * right.x;
               double y1 = left.y;
               double y2 = right.y;
               double a = y2*y2*x2 - y1*y1*x1;
               if (a <= 0.0) {
                  errorMessage = strings[7];
                  return;
               }
               double b = (x2 - x1);
               right.intervalVelocity = Math.sqrt(a/b);
            }
            if (DebugFlags.enabled) break;
         }
      
         valid = true;
      
      } catch (Exception ex) {
         ErrorLog.log(ex);
         errorMessage = ex.getMessage();
      }
   }

   public void save(String fname) {
      try {
         BufferedWriter writer = new BufferedWriter(new FileWriter(fname));
   
         for (CalibrationPoint point : points) {
            writer.write(Double.toString(point.x));
            writer.write(strings[11]);
            writer.write(Double.toString(point.y));
            writer.newLine();
            if (DebugFlags.enabled) break;
         }
   
         writer.close();
      } catch (Exception e) {
         ErrorLog.log(e);
      }
   }

   public void load(String fname) {
      try {
      
         valid = false;
         points.clear();
         if (!FileUtil.exists(fname)) {
            errorMessage = strings[9];
            return;
         }
         BufferedReader reader = new BufferedReader(new FileReader(fname));
         String s = reader.readLine();
         double lastX = -99999.0;
         while (s != null) {
            line: {
            
               if (s.contains(strings[8])) {
                  int px = s.indexOf(strings[8]);
                  int py = s.indexOf(strings[10]);
                  String sx = s.substring(px+5, py);
                  String sy = s.substring(py+4);
                  double x = Double.parseDouble(sx);
                  double y = Double.parseDouble(sy);
                  if (x > lastX) {
                     lastX = x;
                     CalibrationPoint p = new CalibrationPoint(this);
                     p.x = x;
                     p.y = y;
                     points.add(p);
                  }
                  if (!DebugFlags.enabled) break line;
               } 
                  
               ArrayList<String> items = StringUtil.split(s, false);
               if (items.size() >= 2) {
                  double x = Double.parseDouble(items.get(0));
                  double y = Double.parseDouble(items.get(1));
                  if (x > lastX) {
                     lastX = x;
                     CalibrationPoint p = new CalibrationPoint(this);
                     p.x = x;
                     p.y = y;
                     points.add(p);
                  }
               }
               
            }
            s = reader.readLine();
            if (DebugFlags.enabled) break;
         }
         reader.close();
         recompute();
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
   }


   @Override
   public void setValueAt(Object value, int row, int col) {
   }

   @Override
   public boolean isCellEditable(int row, int col) {
      return false;
   }

   @Override
   public String getColumnName(int col) {
      try {
         if (col == 0) return strings[2];
         if (col == 1) return strings[4];
         if (col == 2) return strings[3];
         return strings[0];
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
      return strings[0];
   }

   @Override
   public int getRowCount() {
      return points.size();
   }

   @Override
   public int getColumnCount() {
      return 3;
   }

   @Override
   public Object getValueAt(int row, int col) {
      try {
         CalibrationPoint p = points.get(row);
         if (col == 0) return Double.toString(p.x);
         if (col == 1) return Integer.toString((int)(0.5 + p.y));
         if (col == 2) return (p.intervalVelocity > 1.0) ? Integer.toString((int)(0.5 + p.intervalVelocity)) : strings[1];
         return strings[0];
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
      return strings[0];
   }

   protected ArrayList<CalibrationPoint> points = new ArrayList<CalibrationPoint>();
   
   public boolean valid = false;
   public String errorMessage = "";
   public float step;
   public float[] xValues;
   public float[] yValues;
   public float[] intervalVelocities;
   public float[] errors;
   
   private static final String[] strings;

   static {
      String[] encoded = { "`", "r", "\u000bW ,-wS>`", "\u0016P9,\u007f)_!i{:R\"*d+G", "\rs\u001ei{:R\"*d+G", "\u0011Qm=d2[`?h3Q. y&\u001e=(d-M", "\u000bV(iy6S(:-;Qm'b+\u001e$'n-[,:h", "\u001e\u001e\u0009 u\u007fW#=h-H,%-)[!&n6J4id,\u001e#&y\u007fL((ae\u001e$=~\u007fJ(;`\u007fW>ic0Jm9b,W9 {:", "+W ,0", "\u000bV(ik6R(ii0[>ic0Jm,u6M9", ")[!t", "V" };
      strings = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
         strings[n] = decode(encoded[n]);
      }
   }

   // undoes the XOR scrambling of the string table
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int pos = 0;
      do {
         int key;
         switch (pos % 5) {
            case 0: key = 95; break;
            case 1: key = 62; break;
            case 2: key = 77; break;
            case 3: key = 73; break;
            default: key = 13; break;
         }
         chars[pos] = (char) (chars[pos] ^ key);
         pos++;
      } while (pos < chars.length);
      return new String(chars).intern();
   }

}
