import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;

public class AngleSettingsPanel extends Action implements Listener, ActionListener, ActionSource, ItemListener
{
    public AngleSettingsPanel()
    {
        try
        {
            this.settings = AngleSettingsPanel.lookupStrings[5];
            this.dirty = AngleSettingsPanel.lookupStrings[5];
            this.category = AngleSettingsPanel.lookupStrings[6];
            this.enabled = true;
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    @Override
    public String getLabel()
    {
        return AngleSettingsPanel.lookupStrings[4];
    }

    public void onChange(Object sender)
    {
        try
        {
            saveValue(true);
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    public void onSelectionChanged(Object sender, Object args)
    {
        // Nothing to do for this panel
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        try
        {
            saveValue(true);
        }
        catch (Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            saveValue(true);
        }
        catch (Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    protected void saveValue(boolean saveToDataSet)
    {
        try
        {
            Settings.setValue(AngleSettingsPanel.lookupStrings[0], this.thetaSlider.getValue());
            Settings.setValue(AngleSettingsPanel.lookupStrings[1], this.phiSlider.getValue());
            if (saveToDataSet)
            {
                // Broadcast that we've changed our value
                broadcast(this, AngleSettingsPanel.lookupStrings[3]);
            }
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    @Override
    public void saveSettings()
    {
        try
        {
            if (this.panel == null)
            {
                return;
            }

            saveValue(false);
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    @Override
    public boolean hasPanel()
    {
        return true;
    }

    protected BoxPanel panel;
    protected Slider thetaSlider;
    protected Slider phiSlider;
    @Override
    public JComponent getPanel() throws Exception
    {
        try
        {
            if (this.panel == null)
            {
                this.panel = new BoxPanel(Orientation.Vertical, 0,
                        null);

                double theta = Settings.getValue(AngleSettingsPanel.lookupStrings[0], 0.0);
                double phi = Settings.getValue(AngleSettingsPanel.lookupStrings[1], 45.0);

                this.thetaSlider = new Slider(this, null, AngleSettingsPanel.lookupStrings[2], 0, theta, 0.0, 360.0);
                this.thetaSlider.setVertical(false);
                this.phiSlider = new Slider(this, null, AngleSettingsPanel.lookupStrings[2], 0, phi, 0.0, 180.0);
                this.phiSlider.setVertical(true);
                this.panel.addItem(thetaSlider, 0);
                this.panel.addItem(phiSlider, 0);
                this.panel.addGap(10);

                ComponentFontScaler.scaleFontTree(this.panel, -2, null, true);
            }
            return this.panel;
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }

    protected DataSet2 dataSet = null;
    protected void loadData(DataSet2 dataSet) throws Exception
    {
        try
        {
            this.dataSet = dataSet;

            // Angles are stored in degrees and converted to radians here
            double theta = 3.1415926535897932384626433832795 * Settings.getValue(AngleSettingsPanel.lookupStrings[0], 0.0)/180;
            double phi = 3.1415926535897932384626433832795 * Settings.getValue(AngleSettingsPanel.lookupStrings[1], 45.0)/180;
            this.projection.compute(theta, phi, true);
            this.dataSet.setProjection(this.projection);
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
            this.ok = false;
            this.errorMessage = e.getMessage();
        }
    }

    public int getType()
    {
        return 1;
    }

    /**
     * Returns whether the given input has data loaded.
     */
    public boolean isDataLoaded(int playerIndex) throws Exception
    {
        try
        {
            if (playerIndex != 0)
            {
                return false;
            }

            return this.dataSet != null;
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    public String getLabel(int playerIndex) throws Exception
    {
        try
        {
            switch (playerIndex)
            {
                case 0:
                    return AngleSettingsPanel.lookupStrings[7];
                default:
                    return AngleSettingsPanel.lookupStrings[8];
            }
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    @Override
    public DataSet2 getOutput(int playerIndex) throws Exception
    {
        try
        {
            switch (playerIndex)
            {
                case 0:
                    return this.dataSet;
                default:
                    return null;
            }
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    protected Projection projection = new Projection();

    private static final String[] lookupStrings;

    static
    {
        // The entries are stored XOR-encoded with a repeating five-value key
        String[] encoded = new String[] { ",5\u0013\u0009\u0018<0\u0019\u0009\u0018+#\u0015\u0013C>1", ",5\u0013\u0009\u0018<0\u0019\u0009\u0018/5\u0019\u0008W>0\u0013\u0010", "\u000b7\u001b\u0012Sjq\u0018\u001bQ8<\u0019\r\u001f", "+7\u001b\u0012S", "\u001c0\u0019\u0009\u0016+7\u001b\u0012S", "\u001c0\u0019\u0009\u0016+7\u001b\u0012S", "\r<\u0013\u0013S>+\u0005", "\u001a+\u0013\u0014S)-\u0019\u001a\u0016>+\u001d\u001dS9", "\u00046\u0012\u001b" };
        lookupStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++)
            {
                int key;
                switch (pos % 5)
                {
                    case 0:
                        key = 74;
                        break;
                    case 1:
                        key = 89;
                        break;
                    case 2:
                        key = 124;
                        break;
                    case 3:
                        key = 126;
                        break;
                    default:
                        key = 54;
                        break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
            }
            lookupStrings[index] = new String(chars).intern();
        }
    }
}
