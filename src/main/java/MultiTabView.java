import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public class MultiTabView extends Action implements Listener, ActionListener, EventTypeListener, ActionSource
{
   public static int counter = 0;

   private static final String[] TEXT = {
      decode("R\r\u001b`2I"), decode("[\u0007\u0012dyR\r\u001b`2IE\u000ev4R\u0005\u0019"), decode("[\u0007\u0012dyR\r\u001b`2IE\u0009{>O\u000f"), decode("[\u0007\u0012dyR\r\u001b`2IE\u001bz%N\u001f"), decode("[\u0007\u0012dyR\r\u001b`2IE\u0011v!X\u0007"),
      decode("n\u000e\u0011v4I\u0002\u0012}$"), decode("y(]|1[\u0018\u0018g"), decode("n\u000e\u001e|9Y"), decode("{\u0002\u000f`#"), decode("i\u0003\u0014a3"),
      decode("n\u0003\u0014u#X\u000f]g%\\\u0008\u0018`"), decode("s\u0004\u0013v"), decode("P\n\u0005z:H\u0006"), decode("X\u0005\u001cq;X\u000f"), decode("Z\u0019\u0012f'"),
      decode("S\n\u0010v"), decode("i\u0019\u001cp2"), decode("P\u0002\u0013z:H\u0006"), decode("y(]|1[\u0018\u0018g"), decode("|\u0006\r\u007f>I\u001e\u0019v"),
      decode("n\u000e\u0009`wI\u0003\u001838[\r\u000ev#\u001d\u0004\u001b32\\\u0008\u00153#O\n\u001evpNK\u000er:M\u0007\u0018`"), decode("y(]|1[\u0018\u0018g")
   };

   protected DataSet2 data = null;

   protected BoxPanel panel;
   protected Slider slider;

   protected SettingsPanel firstTab;
   protected SettingsPanel secondTab;
   protected SettingsPanel thirdTab;

   public MultiTabView()
   {
      try
      {
         name = TEXT[21];
         description = TEXT[20];
         category = TEXT[19];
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
               key = 61;
               break;
            case 1:
               key = 107;
               break;
            case 2:
               key = 125;
               break;
            case 3:
               key = 19;
               break;
            default:
               key = 87;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }

   @Override
   public String getLabel()
   {
      return TEXT[18];
   }

   protected boolean loadSettings(DataSet2 data, ConfigSource cs)
   {
      try
      {
         // Skip the settings when they have not been initialized.

         if (!cs.getBoolean(TEXT[13], false))
         {
            return false;
         }

         Balancer.apply(data,
               cs.getString(TEXT[14], TEXT[16]),
               cs.getString(TEXT[15], TEXT[16]),
               cs.getDouble(TEXT[17], -1e20),
               cs.getDouble(TEXT[12], -1e20));

         return true;
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
         return false;
      }
   }

   protected void loadData(DataSet2 data)
         throws Exception
   {
      int pass = counter;

      try
      {
         this.data = data;

         // In legacy mode each tab may apply its stored settings.  If none
         // of them did, the offset is applied to every record; otherwise
         // only to the selected records.

         boolean first = false;
         boolean second = false;
         boolean third = false;

         Balancer.reset(data);

         if (legacyMode)
         {
            first = loadSettings(data,
                  Settings.getConfig(TEXT[3]));

            second = loadSettings(data,
                  Settings.getConfig(TEXT[1]));

            third = loadSettings(data,
                  Settings.getConfig(TEXT[2]));
         }

         boolean enabled = first || second || third;
         double level = Settings.getDouble(TEXT[4], 0.0);

         for (int i = 0; i < data.recordCount(); i++)
         {
            Record r = data.getRecord(i);

            if ((!enabled || r.selected) && r.hasSignal())
            {
               SignalBuffer buffer = r.getSignal();
               buffer.setOffset((float)level);
            }

            if (pass != 0)
               break;
         }
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
         ok = false;
         errorMessage = exc.getMessage();
      }

      if (AppContext3.stateCounter != 0)
      {
         pass++;
         counter = pass;
      }
   }

   public boolean isActive()
   {
      return (false);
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
         if (data != null)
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
         return TEXT[10];
      }
      else
         return TEXT[11];
   }

   @Override
   public DataSet2 getOutput(int index)
         throws Exception
   {
      if (index == 0)
         return data;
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
            double level = Settings.getDouble(TEXT[4], 0.0);
            slider = new Slider(this, null, TEXT[6], 0,
                  level, -2000.0, 2000.0);
            slider.setSigned(true);

            ComponentFontScaler.apply(slider, -1, null, true);
            panel.addComponent(slider, 0);

            if (legacyMode)
            {
               // In legacy mode, a settings tab is added for each of the
               // three stored configurations.

               panel.addSpace(20);

               JLabel label = new JLabel(TEXT[5]);
               panel.addComponent(label, 0);

               JTabbedPane tab = new JTabbedPane();
               firstTab = new SettingsPanel(0, null,
                     Settings.getConfig(TEXT[3]));
               tab.addTab(TEXT[8],
                     firstTab);

               secondTab = new SettingsPanel(0, null,
                     Settings.getConfig(TEXT[1]));
               tab.addTab(TEXT[7],
                     secondTab);

               thirdTab = new SettingsPanel(0, null,
                     Settings.getConfig(TEXT[2]));
               tab.addTab(TEXT[9], thirdTab);

               panel.addComponent(tab, 0);
            }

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

   /*
   * The data has been updated, so the component should be
   * refreshed.
   */
   public void onChange(Object source)
   {
      try
      {
         saveSettings();
         fireChange(this, TEXT[0]);
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
      }
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      try
      {
         fireChange(this, TEXT[0]);
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
      }
   }

   public void onSelectionChanged(Object main, Object sub)
   {
      try
      {
         saveSettings();
         fireChange(this, TEXT[0]);
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
      }
   }

   public void onEvent(EventType event, Object source, Object value)
   {
   }

   @Override
   public void saveSettings()
   {
      try
      {
         if (panel == null)
            return;

         Settings.setDouble(TEXT[4],
               slider.getValue());

         if (firstTab != null)
            firstTab.save();

         if (secondTab != null)
            secondTab.save();

         if (thirdTab != null)
            thirdTab.save();
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
      }
   }
}
