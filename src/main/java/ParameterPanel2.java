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
  protected Slider cutoffSlider;
  protected Slider orderSlider;
  protected JTextField windowField;
  protected SmoothingFilter smoother;
  protected ButterworthFilter lowPassFilter;
  protected DataSet2 sequence;
  protected float values[];

  public ParameterPanel2()
  {
    smoother = new SmoothingFilter();
    lowPassFilter = new ButterworthFilter();
    sequence = null;
    values = null;
    try
    {
      caption = strings[8];
      category = strings[7];
      description = strings[9];
      smoother.setSource(lowPassFilter);
      hasSettings = true;
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  @Override
  public String getLabel()
  {
    return strings[0];
  }

  @Override
  public void onChange(Object sender)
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
      if (e.getSource() == windowField)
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
      Settings.putInt(strings[6], FieldParser.readInt(windowField, 41, 11, 121));
      Settings.putDouble(strings[1], cutoffSlider.getCurrentValue());
      Settings.putDouble(strings[4], orderSlider.getCurrentValue());
      if (notify)
        notifyChange(this, strings[12]);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  @Override
  public void saveSettings()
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

  public boolean isValid()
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
        double cutoff = Settings.getDouble(strings[1], 60D);
        cutoffSlider = new Slider(this, null, strings[5], 0, cutoff, 1.0D, 120D);
        cutoffSlider.setEditable(false);
        ComponentFontScaler.apply(cutoffSlider, -1, null, true);
        panel.addComponent(cutoffSlider, 0);
        double order = Settings.getDouble(strings[4], 2D);
        orderSlider = new Slider(this, null, strings[3], 0, order, 1.0D, 20D);
        orderSlider.setEditable(false);
        ComponentFontScaler.apply(orderSlider, -1, null, true);
        panel.addComponent(orderSlider, 0);
        GridLayoutHelper grid = panel.addGrid(3, 0);
        windowField = new JTextField(Integer.toString(Settings.getInt(strings[6], 41)));
        windowField.addActionListener(this);
        grid.addRow(0, new JLabel(strings[2]), windowField);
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

  protected void loadData(DataSet2 data)
    throws Exception
  {
    int flag = Constants.controlFlag;
    try
    {
      sequence = data;
      int windowSize = Settings.getInt(strings[6], 41);
      double cutoff = Settings.getDouble(strings[1], 60D);
      double order = Settings.getDouble(strings[4], 2D);
      lowPassFilter.setCutoffFrequency((float)cutoff);
      lowPassFilter.setOrder((int)Math.round(order));
      smoother.setWindowSize(windowSize);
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
          smoother.setSmoothing(buffer.getSampling());
          smoother.filter(values, values.length);
          buffer.writeSamples(values, values.length);
        }
        if (flag != 0)
          break;
      }

    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      ok = false;
      errorMessage = ex.getMessage();
    }
  }

  public int getDefaultIndex()
  {
    return 1;
  }

  public boolean hasSequence(int which)
    throws Exception
  {
    if (which != 0)
      return false;
    return sequence != null;
  }

  public String getLabel(int which)
    throws Exception
  {
    if (which == 0)
      return strings[10];
    return strings[11];
  }

  @Override
  public DataSet2 getOutput(int which)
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
    String s1 = "?>/UW\u0012\"+";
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
        s1 = "\u0015=7\u000f\u0009\u001f>/\u0008F\u0000\"v\u001bR\u0007>>\u001e";
        l1 = 0;
        i2 = 1;
        break;

      case 0: // '\0'
        s[i2] = s2;
        s1 = "$86\u001cH\u0004qp\u000bF\u001e!4\u001dTZ";
        l1 = 1;
        i2 = 2;
        break;

      case 1: // '\001'
        s[i2] = s2;
        s1 = "<#<\u001dU";
        l1 = 2;
        i2 = 3;
        break;

      case 2: // '\002'
        s[i2] = s2;
        s1 = "\u0015=7\u000f\u0009\u001f>/\u0008F\u0000\"v\u0017U\u00174*";
        l1 = 3;
        i2 = 4;
        break;

      case 3: // '\003'
        s[i2] = s2;
        s1 = "0$,\u0017A\u0015q>\nB\u0002$=\u0016D\nqp0]Z";
        l1 = 4;
        i2 = 5;
        break;

      case 4: // '\004'
        s[i2] = s2;
        s1 = "\u0015=7\u000f\u0009\u001f>/\u0008F\u0000\"v\u000fN\u001d57\u000f";
        l1 = 5;
        i2 = 6;
        break;

      case 5: // '\005'
        s[i2] = s2;
        s1 = "584\u000cB\u0001";
        l1 = 6;
        i2 = 7;
        break;

      case 6: // '\006'
        s[i2] = s2;
        s1 = "?>/UW\u0012\"+XA\u001a=,\u001dU";
        l1 = 7;
        i2 = 8;
        break;

      case 7: // '\007'
        s[i2] = s2;
        s1 = "1$,\u000cB\u0001&7\nS\u001bq4\u0017P^!9\u000bTS71\u0014S\u0016#x\u0017AS49\u001bOS%*\u0019D\u0016}x\u001bH\u001d'7\u0014Q\u00165x\u0017Q\u0016#x\u0019\u0007\u000486\u001cH\u0004q7\u001e\u0007\u000005\u0008K\u0016\"";
        l1 = 8;
        i2 = 9;
        break;

      case 8: // '\b'
        s[i2] = s2;
        s1 = "584\u000cB\u00014<XS\u00010;\u001dT";
        l1 = 9;
        i2 = 10;
        break;

      case 9: // '\t'
        s[i2] = s2;
        s1 = "=>6\u001d";
        l1 = 10;
        i2 = 11;
        break;

      case 10: // '\n'
        s[i2] = s2;
        s1 = "\u001f>/\u0008F\u0000\"";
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
