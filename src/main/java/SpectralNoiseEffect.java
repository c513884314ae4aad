import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class SpectralNoiseEffect
   extends Action implements ActionSource, ActionListener
{
   protected DataSet2 track;
   protected float[] samples;
   
   protected BoxPanel panel;
   protected Slider gainSlider;
   protected Slider ratioSlider;
   protected JCheckBox firstCheckBox;
   protected JCheckBox secondCheckBox;

   protected SampleBuffer spectralProcessor;
   
   public SpectralNoiseEffect()
   {
      super();
      
      spectralProcessor = new SampleBuffer();
      track = null;
      samples = null;
      
      try
      {
         displayName = STRINGS[10];
         
         category = STRINGS[10];

         description = STRINGS[9];

         configurable = true;
      
         // Defaults.
         Settings.put(STRINGS[1], 50.0);
         Settings.put(STRINGS[2], 2.0);
         Settings.put(STRINGS[4], false);
         Settings.put(STRINGS[0], false);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   //***************************************************************************
   /**
    * The name of this signal.
    */
   @Override
   public String getLabel()
   {
      return STRINGS[8];
   }

   //***************************************************************************
   public void setGain(double gain)
   {
      try
      {
         // Clamp the gain.
         gain = Math.max(20.0, gain);
         Settings.put(STRINGS[1], gain);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }
   
   public void onChange(Object source)
   {
      try
      {
         saveSettings();
         fireChanged(this, STRINGS[7]);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }
   
   @Override
   public void actionPerformed(ActionEvent e)
   {
      try
      {
         saveSettings();
         fireChanged(this, STRINGS[7]);
      }
      catch (Exception e1)
      {
         ErrorLog.log(e1);
      }
   }
   

   //***************************************************************************
   /**
    * Is this signal editable?
    */
   public boolean isEditable()
   {
      return true;
   }
   
   //***************************************************************************
   @Override
   public JComponent getPanel()
      throws Exception
   {
      try
      {
         if (panel == null)
         {
            panel = new BoxPanel(Orientation.Vertical, 0, null);
            
            // Gain
            double gain = Settings.get(STRINGS[1], 50.0);
            gainSlider = new Slider(this, null, STRINGS[12], 0,
               gain, 12.0, 400.0);
            gainSlider.setFractional(false);
            ComponentFontScaler.apply(gainSlider, -1, null, true);

            // Ratio
            double oscrange = Settings.get(STRINGS[2], 2.0);
            ratioSlider = new Slider(this, null, STRINGS[2], 0,
               oscrange, 1.0, 50.0);
            ratioSlider.setFractional(true);
            ComponentFontScaler.apply(ratioSlider, -1, null, true);

            firstCheckBox = new JCheckBox(STRINGS[11]);
            firstCheckBox.addActionListener(this);
            firstCheckBox.setSelected(Settings.get(
               STRINGS[4], false));
            
            secondCheckBox = new JCheckBox(STRINGS[13]);
            secondCheckBox.addActionListener(this);
            secondCheckBox.setSelected(Settings.get(
               STRINGS[0], false));
            
            panel.addComponent(gainSlider, 0);
            panel.addComponent(ratioSlider, 0);
            panel.addComponent(firstCheckBox, 0);
            panel.addComponent(secondCheckBox, 0);
            
            panel.setGap(10);
         }
         
         return panel;
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }
   
   //***************************************************************************
   /**
    * Make sure all user selections are saved.
    */
   @Override
   public void saveSettings()
   {
      try
      {
         if (panel == null)
            return;
         
         Settings.put(STRINGS[1], gainSlider.getCurrentValue());
         Settings.put(STRINGS[2], ratioSlider.getCurrentValue());
         Settings.put(STRINGS[4], firstCheckBox.isSelected());
         Settings.put(STRINGS[0], secondCheckBox.isSelected());
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }
   
   //***************************************************************************
   /**
    * Processes the given data set.
    */
   protected void loadData(DataSet2 data)
      throws Exception
   {
      boolean singlePass = RuntimeFlags.singlePass;
      try
      {
         track = data;

         double windowLength = Settings.get(STRINGS[1], 200.0);
         float ratio = (float)Settings.get(STRINGS[2], 2.0);
         boolean reverse = Settings.get(STRINGS[4], false);
         boolean overlap = Settings.get(STRINGS[0], false);
         
         // Percent to fraction.
         ratio = 0.01f * ratio;
         
         // Values this small are rejected.
         if (Math.abs(windowLength) < 4.0)
         {
            ok = false;
            errorMessage = STRINGS[3];
            return;
         }
         
         for (int i = 0; i < data.getRecordCount();i++)
         {
            Record record = data.getRecord(i);
            if (record.hasSignal())
            {
               // Get the floating point samples.
               SignalBuffer signal = record.getSignal();
               
               if (samples == null || samples.length != signal.getSampleCount())
                  samples = new float[signal.getSampleCount()];
               
               // Convert to float.
               signal.readFloats(samples);
      
               // Run the spectral processing.
               int window = (int)(windowLength / signal.getResolution());
               spectralProcessor.apply(samples, ratio, window,
                  reverse == false, overlap);
               
               // Write the samples back.
               signal.writeFloats(samples, samples.length);
            }
            
            // Stop after the first record when single pass is set.
            if (singlePass)
            {
               RuntimeStats.passCount++;
               return;
            }
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         ok = false;
         errorMessage = e.getMessage();
      }
   }
   
   //***************************************************************************
   /**
    * The number of channels produced by this signal.
    */
   public int getChannelCount()
   {
      return 1;
   }
   
   //***************************************************************************
   /**
    * Is there a track for the given channel.
    */
   public boolean hasTrack(int channel)
      throws Exception
   {
      if (channel != 0)
         return false;
      
      return track != null;
   }
   
   //***************************************************************************
   /**
    * Returns the label for the given channel.
    */
   public String getLabel(int channel)
      throws Exception
   {
      if (channel == 0)
         return STRINGS[6];
      
      return STRINGS[5];
   }
   
   //***************************************************************************
   /**
    * Returns the track for the given channel.
    */
   @Override
   public DataSet2 getOutput(int channel)
      throws Exception
   {
    
      if (channel == 0)
         return track;
      
      return null;
   }

   private static final String[] STRINGS;

   static
   {
      String[] encoded = { "\u0016\u001fBHY\u0017\u0012DQY\u0013\u0016CK\u0005\u0015\u0017", "\u0016\u001fBHY\u0017\u0012DQY\u001c\u0016CX\u0003\u0018", ">\u001cDL\u0012P\u0015AP\u0018\u0002S\u0005\u001aW\u001f\u0015\rK\u001f\u0015SYM\u0016\u0013\u0016\nLW\">~\u0016", "$\u001bH\u001f\u0000\u0019\u001dIP\u0000P\u001a^\u001f\u0004\u0018\u001c_K\u0012\u0002SYW\u0016\u001eS\u0019\u001f\u001a\u0003]", "\u0016\u001fBHY\u0017\u0012DQY\u0011\u0015YZ\u0005", ">\u001cCZ", "2\u0012A^\u0019\u0013\u0016I\u001f\u0003\u0002\u0012NZ\u0004", "\u0017\u0012DQ", "7\u0012DQW\u0013\u001cCK\u0005\u001f\u001f", "4\u001a[V\u0013\u0015\u0000\rZ\u0016\u0013\u001b\rL\u0016\u001d\u0003AZW\u0012\n\rK\u001f\u0015S\u007fr$P\u0012@O\u001b\u0019\u0007X[\u0012P\u001cK\u001f\u0016P\u0004DQ\u0013\u001f\u0004\rP\u0011P\u0000LR\u0007\u001c\u0016^\u001f\u0015\u0015\u0000D[\u0012P\u001aY\u0013W\u0000\u001fXLW\u0011S^W\u0016\u0002\u0016\rP\u0011P\u0007EZW\u0004\u0001L\\\u0012W\u0000\rm:#", "1\u001e]S\u001e\u0004\u0006IZ", "'\u001aC[\u0018\u0007SLY\u0003\u0015\u0001\rK\u001f\u0015S^^\u001a\u0000\u001fH", "'\u001aC[\u0018\u0007SAZ\u0019\u0017\u0007E\u001f_\u001d\u0000\u0004", "'\u001aC[\u0018\u0007SNZ\u0019\u0004\u0001H[W\u001f\u001d\rK\u001f\u0015S^^\u001a\u0000\u001fH" };
      String[] decoded = new String[encoded.length];

      for (int index = 0; index < encoded.length; index++)
      {
         char[] chars = encoded[index].toCharArray();

         // XOR each character with a five-step mask.
         int pos = 0;
         do
         {
            int mask;
            switch (pos % 5)
            {
            case 0:
               mask = 112;
               break;
            case 1:
               mask = 115;
               break;
            case 2:
               mask = 45;
               break;
            case 3:
               mask = 63;
               break;
            default:
               mask = 119;
               break;
            }
            chars[pos] = (char)(chars[pos] ^ mask);
            pos++;
         }
         while (pos < chars.length);

         decoded[index] = new String(chars).intern();
      }

      STRINGS = decoded;
   }
}
