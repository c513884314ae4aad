import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SweepTestPanel extends Action {

   private static final String[] S;

   static {
      String[] encoded = new String[] {
         "\r1\u0005\u001f2\u0018*\u000f\rlE.\u001a\u0009r", "\r1\u0005\u001f2\u0018*\u000f\rlE)\u0002\u0001\u007f\u00003\u000f\u001bo", "\r1\u0005\u001f2\u0018*\u000f\rlE/\u000f\u000en\n>\u001e\u0007n", "\r1\u0005\u001f2\u0018*\u000f\rlE)\u0003\u0005y", "\r1\u0005\u001f2\u0018*\u000f\rlE+\u000f\u0004s\u00084\u001e\u0011", "\r1\u0005\u001f2\u0018*\u000f\rlE2\u000c\u000eo\u000e)", "\r1\u0005\u001f2\u0018*\u000f\rlE-\u0006\u0009h\u000e<\u001f", "\r1\u0005\u001f2\u0018*\u000f\rlE-\u000f\u0009w", "\r1\u0005\u001f2\u0018*\u000f\rlE?\u000b\u001by", "8>\u000b\u0004}\u0019",
         "3", "98\u0009\ru\u001d8\u0018", "?/\u000b\u000by", "#<\u0006\u000e<\u0004;J\u001ct\u000e}\u0019\u0000s\u001f.J\u0005}\u000f8", "\u000e1\u000f\u001e}\u001f4\u0005\u0006", "'4\u001c\r", "%(\u0007\ny\u0019", "82\u001f\u001a\u007f\u000e", "^m", "'4\u0004\r",
         "98\u000c\u0004y\u0008)\u0005\u001a<C)\u0003\u0005yK0\u0019D<\u001d8\u0006\u0007\u007f\u0002)\u0013HqD.C", ";8\u000b\u0003<\u001c8\u000b\u001ct\u000e/\u0003\u0006{K+\u000f\u0004s\u00084\u001e\u0011<C0E\u001b5", "_mZX,", "ZmZX", "'4\u0004\r<\u00078\u0004\u000fh\u0003}B\u00055", "<8\u000b\u001ct\u000e/\u0003\u0006{K+\u000f\u0004s\u00084\u001e\u0011<C0E\u001b5", "SmZX", "XmZX", "_hZX", "&<\u0012\u0001q\u001e0J\u0007z\r.\u000f\u001c<C0C",
         "<8\u000b\u001ct\u000e/\u0003\u0006{K)\u0002\u0001\u007f\u00003\u000f\u001boKu\u0007A", "ZhZX", "98\u000c\u001a}\u0008)\u0005\u001a<\u001d8\u0006\u0007\u007f\u0002)\u0013H4\u0006r\u0019A", "98\u000c\u0004y\u0008)\u0005\u001ao", "98\u0009\u0007n\u000f}\u0006\rr\u000c)\u0002H4\u0006.C", ";1\u000b\u001cy\n(J\u0004y\u0005:\u001e\u0000<C0C", "8$\u0004\u001ct\u000e)\u0003\u000b<\u00074\u0004\r", "%2\u0004\r", "&2\u000e\rp", "8$\u0004\u001ct\u000e)\u0003\u000b<\u00074\u0004\r",
         "\"3\u001a\u001dh", "&<\u0001\roK.\u0002\u0007hK:\u000b\u001ct\u000e/\u0019Hs\r}\u000bHp\n$\u000f\u001ay\u000f}\u0007\u0007x\u000e1J\u0009p\u00043\rH}K1\u0003\u0006yG}\u0005\u0006yK.\u0002\u0007hK<J\np\u0004>\u0001"
      };
      S = new String[encoded.length];
      for(int index = 0; index < encoded.length; ++index) {
         S[index] = decode(encoded[index]);
      }
   }

   protected DataSet2 model = null;
   protected ArrayList<Options> points = new ArrayList();
   protected ArrayList<Options> sweepPoints = new ArrayList();
   protected int index = 0;
   protected DataSet2 results = new DataSet2();
   protected BoxPanel panel = null;
   protected JTextField spanField;
   protected JTextField thicknessField;
   protected JTextField baseVelocityField;
   protected JTextField peakField;
   protected JTextField plateauField;
   protected JTextField limitField;
   protected JTextField rangeField;
   protected JTextField windowField;
   protected JTextField[] timeFields;
   protected JTextField[] velocityFields;


   // Undoes the XOR scrambling of the string table with a five-value repeating key.
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for(int pos = 0; pos < chars.length; ++pos) {
         int key;
         switch(pos % 5) {
         case 0:
            key = 107;
            break;
         case 1:
            key = 93;
            break;
         case 2:
            key = 106;
            break;
         case 3:
            key = 104;
            break;
         default:
            key = 28;
            break;
         }
         chars[pos] = (char)(chars[pos] ^ key);
      }
      return new String(chars).intern();
   }

   public SweepTestPanel() {
      try {
         this.name = S[39];
         this.description = S[41];
         this.category = S[40];
         this.modal = false;
         this.autoStart = false;
         this.showProgress = true;
         this.isSource = true;
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }

   }

   @Override
   public String getLabel() {
      return S[36];
   }

   // Ramps from lowVelocity to highVelocity between 5000 and 6000, holds highVelocity for plateau, then ramps back over 1000.
   public double interpolateVelocity(double position, double lowVelocity, double highVelocity, double plateau) {
      try {
         double rampStart = 5000.0D;
         double rampEnd = 6000.0D;
         double fallStart = rampEnd + plateau;
         double fallEnd = fallStart + 1000.0D;
         if(position >= rampStart && position <= rampEnd) {
            return lowVelocity + (highVelocity - lowVelocity) * (position - rampStart) / (rampEnd - rampStart);
         }

         if(position >= fallStart && position <= fallEnd) {
            return highVelocity + (lowVelocity - highVelocity) * (position - fallStart) / (fallEnd - fallStart);
         }

         if(position >= rampEnd && position <= fallStart) {
            return highVelocity;
         }
      } catch (Exception ex) {
         ErrorLog.log(ex);
         return 1000.0D;
      }

      return lowVelocity;
   }

   public double computeDelay(double velocity, double thickness) {
      return 1000.0D * thickness / velocity;
   }

   @Override
   public boolean open() {
      boolean halt = Options.halt;

      try {
         this.saveSettings();
         this.points.clear();
         this.sweepPoints.clear();
         this.index = 0;
         double maxDistance = Settings.getDouble(S[0], 20000.0D);
         double factor = Settings.getDouble(S[1], 50.0D);
         double peak = Settings.getDouble(S[7], 1300.0D);
         double base = Settings.getDouble(S[8], 1000.0D);
         double plateau = Settings.getDouble(S[6], 8000.0D);
         double limit = Math.max(Settings.getDouble(S[2], 2000.0D), peak + 200.0D);
         Settings.setDouble(S[2], limit);
         int id = 1000;

         Options point;
         for(double position = 0.0D; position <= maxDistance; ++id) {
            point = new Options(this);
            point.id = id;
            point.position = position;
            point.weatheringVelocity = interpolateVelocity(position, base, peak, plateau);
            point.weatheringDelay = computeDelay(point.weatheringVelocity, factor);
            point.refractorDelay = factor * Math.sqrt(limit * limit - point.weatheringVelocity * point.weatheringVelocity) / (limit * point.weatheringVelocity);
            this.points.add(point);
            position += 50.0D;
            if(halt) {
               break;
            }
         }

         id = 1000;
         double sweepPosition = 25.0D;

         while(sweepPosition <= maxDistance) {
            point = new Options(this);
            point.id = id;
            point.position = sweepPosition;
            point.weatheringVelocity = interpolateVelocity(sweepPosition, base, peak, plateau);
            point.weatheringDelay = computeDelay(point.weatheringVelocity, factor);
            point.refractorDelay = factor * Math.sqrt(limit * limit - point.weatheringVelocity * point.weatheringVelocity) / (limit * point.weatheringVelocity);
            this.sweepPoints.add(point);
            sweepPosition += 50.0D;
            ++id;
            if(halt) {
               break;
            }
         }

         return true;
      } catch (Exception ex) {
         ErrorLog.log(ex);
         return true;
      }
   }

   @Override
   public boolean readNext() {
      boolean halt = Options.halt;

      try {
         if(this.index >= this.sweepPoints.size()) {
            return false;
         } else {
            if(this.index == this.sweepPoints.size() / 2) {
               System.out.println(S[13]);
            }

            double maxOffset = Settings.getDouble(S[5], 3000.0D);
            double windowLength = Settings.getDouble(S[3], 3000.0D);
            Options current = this.sweepPoints.get(this.index);
            this.results.reset(false);
            int flagColumn = this.results.columns().addColumn(S[12], S[15], ColumnType.Int);
            int sourceIdColumn = this.results.columns().addColumn(S[17], S[16], ColumnType.Int);
            int sourcePositionColumn = this.results.columns().addColumn(S[17], S[10], ColumnType.Double);
            int sourceOffsetColumn = this.results.columns().addColumn(S[17], S[14], ColumnType.Double);
            int sourceScaleColumn = this.results.columns().addColumn(S[17], S[9], ColumnType.Double);
            int receiverIdColumn = this.results.columns().addColumn(S[11], S[16], ColumnType.Int);
            int receiverPositionColumn = this.results.columns().addColumn(S[11], S[10], ColumnType.Double);
            int receiverOffsetColumn = this.results.columns().addColumn(S[11], S[14], ColumnType.Double);
            int receiverScaleColumn = this.results.columns().addColumn(S[11], S[9], ColumnType.Double);
            double[] velocities = new double[this.timeFields.length];
            double[] times = new double[this.timeFields.length];

            for(int layer = 0; layer < this.timeFields.length; ++layer) {
               times[layer] = Settings.getDouble(S[3] + Integer.toString(layer), (double)(500 + layer * 200));
               velocities[layer] = Settings.getDouble(S[4] + Integer.toString(layer), (double)(2000 + layer * 200));
               if(halt) {
                  break;
               }
            }

            float sampleStep = 4.0F;
            int sampleCount = (int)(windowLength / (double)sampleStep);
            float[] samples = new float[sampleCount];
            double limit = Settings.getDouble(S[2], 2000.0D);

            for(Options other : this.points) {
               double distance = Math.abs(other.position - current.position);
               if(distance <= maxOffset) {
                  Record record = this.results.addRecord();
                  record.values().setInt(flagColumn, 1);
                  record.values().setInt(sourceIdColumn, current.id);
                  record.values().setDouble(sourcePositionColumn, current.position);
                  record.values().setDouble(sourceOffsetColumn, 0.0D);
                  record.values().setDouble(sourceScaleColumn, 1000.0D);
                  record.values().setInt(receiverIdColumn, other.id);
                  record.values().setDouble(receiverPositionColumn, other.position);
                  record.values().setDouble(receiverOffsetColumn, 0.0D);
                  record.values().setDouble(receiverScaleColumn, 1000.0D);

                  int sample;
                  for(sample = 0; sample < sampleCount; ++sample) {
                     samples[sample] = 0.0F;
                     if(halt) {
                        break;
                     }
                  }

                  // Noisy damped pulse per layer.
                  for(int layer = 0; layer < this.timeFields.length; ++layer) {
                     double vertical = 0.0010000000474974513D * times[layer];
                     double horizontal = distance / velocities[layer];
                     double arrival = Math.sqrt(vertical * vertical + horizontal * horizontal) + 0.001D * (current.weatheringDelay + other.weatheringDelay);

                     for(int pos = 0; pos < sampleCount; ++pos) {
                        float lag = (float)Math.abs(arrival - (double)pos * 0.001D * (double)sampleStep);
                        float pulse = 3.0F * (float)(Math.cos((double)(lag / 0.007F)) * Math.exp(0.0D - (double)(lag / 0.012F))) + 0.5F * (0.5F - (float)Math.random());
                        samples[pos] += pulse;
                        if(halt) {
                           break;
                        }
                     }

                     if(halt) {
                        break;
                     }
                  }

                  // Clean damped pulse at the earlier of the two arrival estimates.
                  double direct = current.refractorDelay + other.refractorDelay + distance / limit;
                  double firstArrival = Math.min(distance / (0.5D * (other.weatheringVelocity + current.weatheringVelocity)), direct);

                  for(sample = 0; sample < sampleCount; ++sample) {
                     float lag = (float)Math.abs(firstArrival - (double)sample * 0.001D * (double)sampleStep);
                     float pulse = 3.0F * (float)(Math.cos((double)(lag / 0.007F)) * Math.exp(0.0D - (double)(lag / 0.012F)));
                     samples[sample] += pulse;
                     if(halt) {
                        break;
                     }
                  }

                  record.signal().setSamples(samples, sampleCount);
                  record.signal().setSampleStep(sampleStep);
                  record.signal().setStart(0.0F);
               }

               if(halt) {
                  break;
               }
            }

            ++this.index;
            return true;
         }
      } catch (Exception ex) {
         ErrorLog.log(ex);
         return false;
      }
   }

   @Override
   public double getProgress() {
      boolean halt = Options.halt;
      double progress = 100.0D * (double)this.index / (0.01D + (double)this.sweepPoints.size());
      if(AppContext3.state != 0) {
         Options.halt = !halt;
      }

      return progress;
   }

   @Override
   public DataSet2 current() {
      return this.results;
   }

   @Override
   public void saveSettings() {
      boolean halt = Options.halt;

      try {
         if(this.panel == null) {
            return;
         }

         for(int layer = 0; layer < this.timeFields.length; ++layer) {
            Settings.setDouble(S[3] + Integer.toString(layer), FieldParser.parse(this.timeFields[layer], 500.0D, 100.0D, 3000.0D));
            Settings.setDouble(S[4] + Integer.toString(layer), FieldParser.parse(this.velocityFields[layer], 2000.0D, 500.0D, 100000.0D));
            if(halt) {
               break;
            }
         }

         Settings.setDouble(S[1], FieldParser.parse(this.thicknessField, 50.0D, 10.0D, 200.0D));
         Settings.setDouble(S[8], FieldParser.parse(this.baseVelocityField, 1000.0D, 800.0D, 3000.0D));
         Settings.setDouble(S[7], FieldParser.parse(this.peakField, 1500.0D, 1000.0D, 4000.0D));
         Settings.setDouble(S[6], FieldParser.parse(this.plateauField, 8000.0D, 2000.0D, 20000.0D));
         Settings.setDouble(S[2], FieldParser.parse(this.limitField, 2000.0D, 1000.0D, 5000.0D));
         Settings.setDouble(S[0], FieldParser.parse(this.spanField, 40000.0D, 10000.0D, 100000.0D));
         Settings.setDouble(S[5], FieldParser.parse(this.rangeField, 3000.0D, 500.0D, 6000.0D));
         Settings.setDouble(S[3], FieldParser.parse(this.windowField, 3000.0D, 1000.0D, 10000.0D));
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }

   }

   @Override
   public boolean hasPanel() {
      return true;
   }

   @Override
   public JComponent getPanel() throws Exception {
      boolean halt = Options.halt;

      try {
         if(this.panel == null) {
            this.panel = BoxPanel.create(3, null);
            this.thicknessField = new JTextField(S[18]);
            this.baseVelocityField = new JTextField(S[23]);
            this.peakField = new JTextField(S[31]);
            this.plateauField = new JTextField(S[26]);
            this.limitField = new JTextField(S[28]);
            this.spanField = new JTextField(S[22]);
            this.rangeField = new JTextField(S[27]);
            this.windowField = new JTextField(S[27]);
            this.timeFields = new JTextField[5];
            this.velocityFields = new JTextField[5];
            GridLayoutHelper grid = this.panel.addGrid(3, S[19], 0);
            int row = 0;
            grid.addRow(row++, new JLabel(S[24]), this.spanField);
            grid.addRow(row++, new JLabel(S[30]), this.thicknessField);
            grid.addRow(row++, new JLabel(S[25]), this.baseVelocityField);
            grid.addRow(row++, new JLabel(S[21]), this.peakField);
            grid.addRow(row++, new JLabel(S[35]), this.plateauField);
            grid.addRow(row++, new JLabel(S[32]), this.limitField);
            grid.addRow(row++, new JLabel(S[29]), this.rangeField);
            grid.addRow(row++, new JLabel(S[34]), this.windowField);
            GridLayoutHelper layerGrid = this.panel.addGrid(3, S[33], 0);

            for(int layer = 0; layer < this.timeFields.length; ++layer) {
               this.timeFields[layer] = new JTextField(Integer.toString(500 + 500 * layer));
               this.velocityFields[layer] = new JTextField(Integer.toString(2000 + 200 * layer));
               layerGrid.addRow(layer, new JLabel(S[20]), this.timeFields[layer], this.velocityFields[layer]);
               if(halt) {
                  break;
               }
            }

            this.panel.addGap(10);
            this.saveSettings();
         }

         return this.panel;
      } catch (Exception ex) {
         ErrorLog.log(ex);
         throw ex;
      }
   }

   protected void loadData(DataSet2 dataSet) throws Exception {
      try {
         this.model = dataSet;
      } catch (Exception ex) {
         ErrorLog.log(ex);
         this.ok = false;
         this.errorMessage = ex.getMessage();
      }

   }

   public int getType() {
      return 1;
   }

   public boolean hasData(int slot) throws Exception {
      try {
         return slot != 0?false:this.model != null;
      } catch (Exception ex) {
         throw ex;
      }
   }

   public String getLabel(int slot) throws Exception {
      try {
         if(slot == 0) {
            return S[38];
         }
      } catch (Exception ex) {
         throw ex;
      }

      return S[37];
   }

   @Override
   public DataSet2 getOutput(int slot) throws Exception {
      try {
         return slot == 0?this.model:null;
      } catch (Exception ex) {
         throw ex;
      }
   }

}
