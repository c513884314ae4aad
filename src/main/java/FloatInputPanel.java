import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FloatInputPanel extends Action implements ActionSource, ActionListener
{
    protected BoxPanel panel;
    protected JTextField valueField;

    public FloatInputPanel()
    {
        try
        {
            this.settings = FloatInputPanel.lookupStrings[6];
            this.dirty = FloatInputPanel.lookupStrings[7];
            this.category = FloatInputPanel.lookupStrings[5];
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
        return FloatInputPanel.lookupStrings[0];
    }

    protected DataSet2 dataSet = null;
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
            if (this.panel == null)
            {
                return;
            }

            float newValue = (float)FieldParser.parseValue(this.valueField, 20.0,
                    10.0, 200.0);
            Settings.setValue(FloatInputPanel.lookupStrings[2], newValue);
            if (saveToDataSet)
            {
                // Broadcast that we've changed our value
                broadcast(this, FloatInputPanel.lookupStrings[1]);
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

    @Override
    public JComponent getPanel() throws Exception
    {
        try
        {
            if (this.panel == null)
            {
                this.panel = new BoxPanel(Orientation.Vertical, 0,
                        null);
                float oldValue = (float)Settings.getValue(FloatInputPanel.lookupStrings[2], 20.0);
                this.valueField = new JTextField(Float.toString(oldValue));
                this.valueField.addActionListener(this);

                JLabel label = new JLabel(FloatInputPanel.lookupStrings[8]);
                this.panel.addItem(label, 0);
                this.panel.addItem(this.valueField, 0);
                this.panel.addGap(10);
            }
            return this.panel;
        }
        catch (Exception e)
        {
            ErrorLog.log(e);
            throw e;
        }
    }

    protected float[] values = null;
    protected Smoother smoother = new Smoother(32);
    protected void loadData(DataSet2 dataSet) throws Exception
    {
        try
        {
            this.dataSet = dataSet;
            float value = (float)Settings.getValue(FloatInputPanel.lookupStrings[2], 20.0);

            for (int i = 0; i < dataSet.getRecordCount(); i++)
            {
                Record record = dataSet.getRecord(i);
                if (record.hasBuffer())
                {
                    SignalBuffer buf = record.getBuffer();

                    if (this.values == null)
                    {
                        this.values = new float[buf.getSize()];
                    }

                    if (this.values.length != buf.getSize())
                    {
                        this.values = new float[buf.getSize()];
                    }

                    buf.read(this.values);

                    this.smoother.apply(this.values, value);

                    buf.write(this.values, this.values.length);
                }
            }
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
    public boolean isDataLoaded(int index) throws Exception
    {
        try
        {
            if (index != 0)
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

    public String getLabel(int index) throws Exception
    {
        try
        {
            switch (index)
            {
                case 0:
                    return FloatInputPanel.lookupStrings[3];
                default:
                    return FloatInputPanel.lookupStrings[4];
            }
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    @Override
    public DataSet2 getOutput(int index) throws Exception
    {
        try
        {
            switch (index)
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

    private static final String[] lookupStrings;

    static
    {
        // The entries are stored XOR-encoded with a repeating five-value key
        String[] encoded = new String[] { "'Heg&\u001cLdo", "\u0007Heg&\u001cLdo", "\u0012Ie\u007f|\u0007Heg&\u001cLdo|\u0003Ln|:", "'Heg&\u001c@n(&\u0006Dim!", ":Jdm", "2Lf|7\u0006", "'Heg&\u001cLdo", "'Heg&\u001cV*m3\u0017M*| \u0015Fo(%\u001dQb(3TW\u007ff<\u001dKm(?\u0011Dd", "#Ln|:T\ryi?\u0004Io{{" };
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
                        key = 116;
                        break;
                    case 1:
                        key = 37;
                        break;
                    case 2:
                        key = 10;
                        break;
                    case 3:
                        key = 8;
                        break;
                    default:
                        key = 82;
                        break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
            }
            lookupStrings[index] = new String(chars).intern();
        }
    }
}
