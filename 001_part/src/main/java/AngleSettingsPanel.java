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
            this.groupName = AngleSettingsPanel.lookupStrings[6];
            this.enabled = true;
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }

    @Override
    public String getName()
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

    public void handleChange(Object sender, Object args)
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
            Settings4.setValue(AngleSettingsPanel.lookupStrings[0], this.thetaSlider.getValue());
            Settings4.setValue(AngleSettingsPanel.lookupStrings[1], this.phiSlider.getValue());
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
    public void refreshView()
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
    public boolean isEditable()
    {
        return true;
    }

    protected BoxPanel panel;
    protected Slider thetaSlider;
    protected Slider phiSlider;
    @Override
    public JComponent createComponent() throws Exception
    {
        try
        {
            if (this.panel == null)
            {
                this.panel = new BoxPanel(Orientation.Vertical, 0,
                        null);

                double theta = Settings4.getValue(AngleSettingsPanel.lookupStrings[0], 0.0);
                double phi = Settings4.getValue(AngleSettingsPanel.lookupStrings[1], 45.0);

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
            double theta = 3.1415926535897932384626433832795 * Settings4.getValue(AngleSettingsPanel.lookupStrings[0], 0.0)/180;
            double phi = 3.1415926535897932384626433832795 * Settings4.getValue(AngleSettingsPanel.lookupStrings[1], 45.0)/180;
            this.projection.compute(theta, phi, true);
            this.dataSet.setProjection(this.projection);
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
            this.ok = false;
            this.errorText = e.getMessage();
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
    public DataSet2 getData(int playerIndex) throws Exception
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
        String[] encoded = new String[] { "", "", "", "", "", "", "", "", "" };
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
