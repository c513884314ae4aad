import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ParameterPanel2
  extends Action
  implements ActionSource, ActionListener
{

  protected BoxPanel panel;
  protected Slider sizeSlider;
  protected Slider spacingSlider;
  protected JTextField countField;
  protected SmoothingFilter processor;
  protected Controller controller;
  protected DataSet2 sequence;
  protected float values[];

  public ParameterPanel2()
  {
    processor = new SmoothingFilter();
    controller = new Controller();
    sequence = null;
    values = null;
    try
    {
      caption = strings[8];
      category = strings[7];
      description = strings[9];
      processor.setSource(controller);
      hasSettings = true;
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  @Override
  public String getTitle()
  {
    return strings[0];
  }

  @Override
  public void onNotify(Object sender)
  {
    try
    {
      saveSettings(true);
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
      if (e.getSource() == countField)
        saveSettings(true);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  protected void saveSettings(boolean notify)
  {
    try
    {
      int sz = FieldParser.readInt(countField, 41, 11, 121);
      Settings4.putInt(strings[6], sz);
      Settings4.putDouble(strings[1], sizeSlider.getCurrentValue());
      Settings4.putDouble(strings[4], spacingSlider.getCurrentValue());
      if (notify)
        notifyChange(this, strings[12]);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  @Override
  public void updatePanel()
  {
    try
    {
      if (panel == null)
        return;
      saveSettings(false);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  @Override
  public boolean isValid()
  {
    return true;
  }

  @Override
  public JComponent createParameterPanel()
    throws Exception
  {
    try
    {
      if (panel == null)
      {
        panel = new BoxPanel(Orientation.Vertical, 0, null);
        double size = Settings4.getDouble(strings[1], 60D);
        sizeSlider = new Slider(this, null, strings[5], 0, size, 1.0D, 120D);
        sizeSlider.setEditable(false);
        ComponentFontScaler.apply(sizeSlider, -1, null, true);
        panel.addComponent(sizeSlider, 0);
        double spacing = Settings4.getDouble(strings[4], 2D);
        spacingSlider = new Slider(this, null, strings[3], 0, spacing, 1.0D, 20D);
        spacingSlider.setEditable(false);
        ComponentFontScaler.apply(spacingSlider, -1, null, true);
        panel.addComponent(spacingSlider, 0);
        GridLayoutHelper grid = panel.addGrid(3, 0);
        int sz = Settings4.getInt(strings[6], 41);
        countField = new JTextField(Integer.toString(sz));
        countField.addActionListener(this);
        grid.addRow(0, new JLabel(strings[2]), countField);
        panel.addGap(10);
      }
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      throw ex;
    }
    return panel;
  }

  protected void loadSequence(DataSet2 data)
    throws Exception
  {
    int flag = Constants.controlFlag;
    try
    {
      sequence = data;
      int windowSize = Settings4.getInt(strings[6], 41);
      double size = Settings4.getDouble(strings[1], 60D);
      double spacing = Settings4.getDouble(strings[4], 2D);
      controller.setSpan((float)size);
      controller.setSpacing((float)spacing);
      processor.setWindowSize(windowSize);
      for (int j = 0; j < data.size(); j++)
      {
        Record rec = data.getRecord(j);
        if (rec.hasSignal())
        {
          SignalBuffer buffer = rec.getSignal();
          if (values == null)
            values = new float[buffer.getLength()];
          if (values.length != buffer.getLength())
            values = new float[buffer.getLength()];
          buffer.readSamples(values);
          processor.setSource(buffer.getSampling());
          processor.filter(values, values.length);
          buffer.writeSamples(values, values.length);
        }
        if (flag != 0)
          break;
      }

    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      succeeded = false;
      errorMessage = ex.getMessage();
    }
  }

  @Override
  public int getDefaultIndex()
  {
    return 1;
  }

  @Override
  public boolean hasSequence(int which)
    throws Exception
  {
    if (which != 0)
      return false;
    return sequence != null;
  }

  @Override
  public String getLabel(int which)
    throws Exception
  {
    if (which == 0)
      return strings[10];
    return strings[11];
  }

  @Override
  public DataSet2 getSequence(int which)
    throws Exception
  {
    switch (which)
    {
      case 0:
        return sequence;

      default:
        return null;
    }
  }

  private static final String[] strings;

  // Decodes the XOR-masked string table.
  static
  {
    String[] s = new String[13];
    String s1 = "";
    int l1 = -1;
    int i2 = 0;
    decode:
    do
    {
      String s2 = s1;
      char ac[] = s2.toCharArray();
      int pos = 0;
      int i = 0;
      int j2 = ac.length;
      if(j2 <= 1)
        i = 0;
      else
        i = 1;
      do
      {
        if(i == 0)
        {
          char c = ac[pos];
          char c1;
          switch(pos % 5)
          {
          default:
            c1 = '\'';
            break;

          case 0: // '\0'
            c1 = 's';
            break;

          case 1: // '\001'
            c1 = 'Q';
            break;

          case 2: // '\002'
            c1 = 'X';
            break;

          case 3: // '\003'
            c1 = 'x';
            break;
          }
          ac[pos] = (char)(c1 ^ c);
          pos++; i = 1;
          continue;
        }
        if(j2 <= pos)
          break;
        i = 0;
      } while(true);
      s2 = (new String(ac)).intern();
      switch(l1)
      {
      default:
        s[i2] = s2;
        s1 = "";
        l1 = 0;
        i2 = 1;
        break;

      case 0: // '\0'
        s[i2] = s2;
        s1 = "";
        l1 = 1;
        i2 = 2;
        break;

      case 1: // '\001'
        s[i2] = s2;
        s1 = "";
        l1 = 2;
        i2 = 3;
        break;

      case 2: // '\002'
        s[i2] = s2;
        s1 = "";
        l1 = 3;
        i2 = 4;
        break;

      case 3: // '\003'
        s[i2] = s2;
        s1 = "";
        l1 = 4;
        i2 = 5;
        break;

      case 4: // '\004'
        s[i2] = s2;
        s1 = "";
        l1 = 5;
        i2 = 6;
        break;

      case 5: // '\005'
        s[i2] = s2;
        s1 = "";
        l1 = 6;
        i2 = 7;
        break;

      case 6: // '\006'
        s[i2] = s2;
        s1 = "";
        l1 = 7;
        i2 = 8;
        break;

      case 7: // '\007'
        s[i2] = s2;
        s1 = "";
        l1 = 8;
        i2 = 9;
        break;

      case 8: // '\b'
        s[i2] = s2;
        s1 = "";
        l1 = 9;
        i2 = 10;
        break;

      case 9: // '\t'
        s[i2] = s2;
        s1 = "";
        l1 = 10;
        i2 = 11;
        break;

      case 10: // '\n'
        s[i2] = s2;
        s1 = "";
        l1 = 11;
        i2 = 12;
        break;

      case 11: // '\013'
        s[i2] = s2;
        break decode;
      }
    } while(true);
    strings = s;
  }
}
