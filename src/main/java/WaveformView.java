import javax.swing.JComponent;

public class WaveformView extends Action implements ActionSource
{
   private static final String[] TEXT = {
      decode("o=z?@@4e*\u000c\u000cyg&\rI\"3;\u0008Iq~*\u0001Bqr\"\u0010@8g:\u0004Ix"), decode("o=z?\u0010I53;\u0012M2v<"), decode("b>}*"), decode("O=z?"),
      decode("m<c#\u0009X$w*"), decode("o=z?"), decode("o=z?\u0013\u000c4r,\u0008\u000c%a.\u0003Iqr;@Mq~:\u000cX8c#\u0005\u000c>uo\u0009X\"3\"\u0005M?3.\u0002_>\u007f:\u0014Iqr\"\u0010@8g:\u0004I"), decode("o=z?")
   };

   protected BoxPanel panel;
   protected Slider slider;
   protected DataSet2 source = null;
   protected SampleBuffer state = new SampleBuffer();
   protected float[] samples = null;

   public WaveformView()
   {
      try
      {
         name = TEXT[5];
         description = TEXT[6];
         category = TEXT[4];
         enabled = true;
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
      }
   }

   private static String decode(String text)
   {
      // Each character is XOR-ed with a repeating five-value key.

      char[] chars = text.toCharArray();

      for (int i = 0; i < chars.length; i++)
      {
         int key;

         switch (i % 5)
         {
            case 0:
               key = 44;
               break;
            case 1:
               key = 81;
               break;
            case 2:
               key = 19;
               break;
            case 3:
               key = 79;
               break;
            default:
               key = 96;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }

   @Override
   public String getLabel()
   {
      return TEXT[7];
   }

   protected void loadData(DataSet2 derived)
         throws Exception
   {
      // Clips the samples of every record to a band around zero.

      boolean singlePass = LoopFlags.singlePass;

      try
      {
         source = derived;

         // The threshold control sets the clipping level as a multiple of
         // the mean absolute amplitude.

         double threshold = Settings.getDouble(TEXT[0], 3.0);

         for (int i = 0; i < derived.recordCount(); i++)
         {
            Record r = derived.getRecord(i);
            boolean valid = r.hasSignal();

            if (valid)
            {
               // Extract the processed data.

               SignalBuffer buffer = r.getSignal();

               // The buffer is copied into our local array, whose values are
               // then limited to the threshold and written back.

               if (samples == null)
                  samples = new float[buffer.length()];

               if (samples.length != buffer.length())
                  samples = new float[buffer.length()];

               buffer.read(samples);

               double sum = 0.0;

               for (int j = 0; j < samples.length; j++)
               {
                  sum += Math.abs(samples[j]);

                  if (singlePass)
                     break;
               }

               sum /= 0.01 + samples.length;

               double clipLevel = threshold * sum;
               double low = 0.0 - clipLevel;

               for (int j = 0; j < samples.length; j++)
               {
                  if (samples[j] > (float)clipLevel)
                     samples[j] = (float)clipLevel;

                  if (samples[j] < (float)low)
                     samples[j] = (float)low;

                  if (singlePass)
                     break;
               }

               buffer.write(samples, samples.length);
            }

            if (singlePass)
               break;
         }
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
         ok = false;
         errorMessage = exc.getMessage();
      }
   }

   public int getKind()
   {
      return 1;
   }

   public boolean hasData(int index)
         throws Exception
   {
      if (index != 0)
      {
         return false;
      }
      else
      {
         if (source != null)
            return true;
         else
            return false;
      }
   }

   public String getLabel(int index)
         throws Exception
   {
      if (index == 0)
      {
         return TEXT[1];
      }
      else
         return TEXT[2];
   }

   @Override
   public DataSet2 getOutput(int index)
         throws Exception
   {
      if (index == 0)
         return source;
      else
         return null;
   }

   @Override
   public boolean isEnabled()
   {
      return true;
   }

   @Override
   public JComponent getPanel()
         throws Exception
   {
      try
      {
         if (panel == null)
         {
            panel = new BoxPanel(Orientation.Vertical, 0, null);
            double level = Settings.getDouble(TEXT[0], 3.0);
            slider = new Slider(this, null, TEXT[0],
                  0, level, 1.0, 10);
            slider.setSigned(false);

            ComponentFontScaler.apply(slider, -1, null, true);
            panel.addComponent(slider, 0);
            panel.setMargin(10);
         }

         return panel;
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
         throw exc;
      }
   }

   public void onChange(Object source)
   {
      try
      {
         saveSettings();
         fireChange(this, TEXT[3]);
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
      }
   }

   public void setLevel(double level)
   {
      try
      {
         level = Math.max(1.0, level);
         Settings.setDouble(TEXT[0], level);
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
      }
   }

   @Override
   public void saveSettings()
   {
      try
      {
         if (panel == null)
            return;

         Settings.setDouble(TEXT[0], slider.getValue());
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
      }
   }
}
