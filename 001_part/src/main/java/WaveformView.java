import javax.swing.JComponent;

public class WaveformView extends Action implements ActionSource
{
   private static final String[] TEXT = {
      decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode("")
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
         iconName = TEXT[4];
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
   public String getName()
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

         double threshold = Settings4.getDouble(TEXT[0], 3.0);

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

               double rms = threshold * sum;
               double low = 0.0 - rms;

               for (int j = 0; j < samples.length; j++)
               {
                  if (samples[j] > (float)rms)
                     samples[j] = (float)rms;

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
         succeeded = false;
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
   public DataSet2 getData(int index)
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
   public JComponent createComponent()
         throws Exception
   {
      try
      {
         if (panel == null)
         {
            panel = new BoxPanel(Orientation.Vertical, 0, null);
            double level = Settings4.getDouble(TEXT[0], 3.0);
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

   public void notifyChanged(Object source)
   {
      try
      {
         refresh();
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
         Settings4.setDouble(TEXT[0], level);
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
      }
   }

   @Override
   public void refresh()
   {
      try
      {
         if (panel == null)
            return;

         Settings4.setDouble(TEXT[0], slider.getValue());
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
      }
   }
}
