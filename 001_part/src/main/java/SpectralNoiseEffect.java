import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class SpectralNoiseEffect
   extends Action implements ActionSource, ActionListener
{
   protected DataSet2 track;
   protected float[] spectrum;
   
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
      spectrum = null;
      
      try
      {
         displayName = STRINGS[10];
         
         menuName = STRINGS[10];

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
   public String getName()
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
   
   public void onChanged(Object source)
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
   @Override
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
   protected void process(DataSet2 data)
      throws Exception
   {
      boolean singlePass = RuntimeFlags.singlePass;
      try
      {
         track = data;

         double freq = Settings.get(STRINGS[1], 200.0);
         float ratio = (float)Settings.get(STRINGS[2], 2.0);
         boolean reverse = Settings.get(STRINGS[4], false);
         boolean overlap = Settings.get(STRINGS[0], false);
         
         // Percent to fraction.
         ratio = 0.01f * ratio;
         
         // Values this small are rejected.
         if (Math.abs(freq) < 4.0)
         {
            succeeded = false;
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
               
               if (spectrum == null || spectrum.length != signal.getSampleCount())
                  spectrum = new float[signal.getSampleCount()];
               
               // Convert to float.
               signal.readFloats(spectrum);
      
               // Run the spectral processing.
               int freq2 = (int)(freq / signal.getResolution());
               spectralProcessor.apply(spectrum, ratio, freq2,
                  reverse == false, overlap);
               
               // Write the samples back.
               signal.writeFloats(spectrum, spectrum.length);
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
         succeeded = false;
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
   public DataSet2 getTrack(int channel)
      throws Exception
   {
    
      if (channel == 0)
         return track;
      
      return null;
   }

   private static final String[] STRINGS;

   static
   {
      String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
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
