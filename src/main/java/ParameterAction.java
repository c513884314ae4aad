import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class ParameterAction extends Action implements ActionSource,ActionListener,ItemListener
{
  protected DataSet2 source=null;
  protected float[] samples=null;
  protected BoxPanel panel;
  protected Slider slider;
  protected JComboBox<String> combo;
  protected JButton button;
  protected String title=strings[12];

  public ParameterAction()
  {
    try
    {
      visible=true;
      name=strings[13];
      category=strings[14];
      description=strings[11];
      enabled=true;
    }
    catch (Exception ee)
    {
      ErrorLog.report(ee);
    }
  } // ParameterAction

  @Override
  public String getLabel()
  {
    return strings[18];
  } // getLabel

  public void onChange(Object context)
  {
    try
    {
      applyValues(true);
    }
    catch (Exception ee)
    {
      ErrorLog.report(ee);
    }
  } // onRefresh

  @Override
  public void saveSettings()
  {
    try
    {
      if (panel==null) return;
      applyValues(false);
    }
    catch (Exception ee)
    {
      ErrorLog.report(ee);
    }
  } // save

  @Override
  public boolean hasPanel()
  {
    return true;
  } // isEditable

  @Override
  public JComponent getPanel()
    throws Exception
  {
    try
    {
      GridLayoutHelper grid;

      if (panel==null)
      {
        String text;
        double t0,t_max,t_min;

        boolean active=AppContext3.getInstance().isActive();
        panel=new BoxPanel(Orientation.Vertical,0,null);
        JLabel lbl=new JLabel(strings[5]);
        lbl.setBorder(BorderFactory.createRaisedBevelBorder());

        panel.addComponent(lbl,0);

        text=Settings.getString(strings[6],Extremum.Peak.name());
        t_min=-200.0;
        t_max=200.0;
        t0=Settings.getDouble(strings[4],0.0);
        slider=new Slider(this,null,strings[7],0,t0,t_min,t_max);
        slider.setShowTicks(false);
        ComponentFontScaler.scale(slider,-1,null,true);
        panel.addComponent(slider,0);

        // combo box
        combo=new JComboBox <String>();

        combo.addItem(Extremum.Peak.name());
        combo.addItem(Extremum.Trough.name());
        combo.addItem(Extremum.NoEvent.name());
        if (text.equalsIgnoreCase(Extremum.Peak.name()))
          combo.setSelectedIndex(0);
        else if (text.equalsIgnoreCase(Extremum.Trough.name()))
          combo.setSelectedIndex(1);
        else
          combo.setSelectedIndex(2);
        combo.addItemListener(this);

        // Button
        text="";

        text=active? strings[3]:strings[2];

        grid=panel.addGrid(3,0);
        int i=0;

        grid.addRow(i++,new JLabel(strings[6]),combo);
        panel.addSpace(20);
        button=panel.addButton(text,this,0);
        panel.addGap(10);
        ComponentFontScaler.scale(panel,-2,null,true);
      }
      return(panel);
    }
    catch (Exception ee)
    {
      ErrorLog.report(ee);
      throw ee;
    }
  } // createComponent

  public void onClose()
  {
  } // onClose


  protected void applyValues(boolean notify)
  {
    try
    {
      Settings.putDouble(strings[4],slider.getValue());
      Settings.putString(strings[6],(String)combo.getSelectedItem());
      if (notify)
        fireAction(this,strings[10]);
    }
    catch (Exception ee)
    {
      ErrorLog.report(ee);
    }
  } // applyValues

  public String getSummary()
  {
    try
    {
      return(strings[8]+Settings.getString(strings[9],""));
    }
    catch (Exception ee)
    {
      ErrorLog.report(ee);
    }
    return("");
  } // getSummary

  @Override
  public void itemStateChanged(ItemEvent e)
  {
    try
    {
      applyValues(true);
    }
    catch (Exception ee)
    {
      ErrorLog.report(ee);
    }
  } // itemStateChanged

  @Override
  public void actionPerformed(ActionEvent e)
  {
    try
    {
      if (button==e.getSource())
      {
        fireAction(this,strings[19]);
        return;
      }
      applyValues(true);
    }
    catch (Exception ee)
    {
      ErrorLog.report(ee);
    }
  } // actionPerformed

  protected void loadData(DataSet2 ds)
    throws Exception
  {
    try
    {
      double t0;
      String text;

      AppContext3.getInstance().isActive();

      source=ds;
      t0=Settings.getDouble(strings[4],0.0);
      text=Settings.getString(strings[6],Extremum.Peak.name());
      if (source.getMetadata().contains(strings[16],strings[17]))
      {
        Extremum type=Extremum.Peak;

        if (text.equalsIgnoreCase(Extremum.Trough.name()))
          type=Extremum.Trough;
        else if (text.equalsIgnoreCase(Extremum.NoEvent.name()))
          type=Extremum.NoEvent;
        Detector.detect(ds,type,(float)t0);
      }
      else
      {
        ok=false;
        errorMessage=strings[15];
      }
    }
    catch (Exception ee)
    {
      ErrorLog.report(ee);

      ok=false;
      errorMessage=ee.getMessage();
    }
  } // load

  public int getKind()
  {
    return(1);
  } // getKind

  public boolean isLoaded(int i)
    throws Exception
  {
    try
    {
      if (i==0)
      {
        return(source!=null);
      }
      else
        return(false);
    }
    catch (Exception ee)
    {
      throw ee;
    }
  } // isLoaded

  public String getTypeName(int i)
    throws Exception
  {
    try
    {
      switch (i)
      {
      case 0:
        return(strings[0]);

      default:
        return(strings[1]);
      }
    }
    catch (Exception ee)
    {
      throw ee;
    }
  } // getTypeName

  @Override
  public DataSet2 getOutput(int i)
    throws Exception
  {
    try
    {
      if (i==0)
        return(source);
      else
        return(null);
    }
    catch (Exception ee)
    {
      throw ee;
    }
  } // getItem

  private static final String[] strings;

  static
  {
    String[] encoded={"*\u0007.V\u000e\u001eN9O\n\u0019\u000b>","4\u0001#X",";\u001e=Q\u0012",";\u001e=Q\u0012Z\u001a\"\u001d\u001f\u0012\u000bmM\u0019\u0015\u0004(^\u001f","\u001c\u0002\"JE\u001e\u000b9X\u0008\u000e@>U\u0002\u001c\u001a","7\u0001;X\u0018Z\u000b,^\u0003Z\u001e$^\u0000Z\u001a\"\u001d\u001f\u0012\u000bmX\u001d\u001f\u00009\u001d\u0005\u001f\u000f?X\u0018\u000eN$I","?\u0018(S\u001f",")\u0006$[\u001fZF NB","?\u0018(S\u001f@N","?\u0018(S\u001f","\u001e\u000b9X\u0008\u000e","7\u0001;X\u0018Z\u000b,^\u0003Z\u001a?\\\u0008\u001fI>\u001d\u001b\u0013\r&\u0011K\u0009\u0006$[\u001f\u001f\na\u001d\u001f\u0015N9U\u000eZ\u0000(\\\u0019\u001f\u001d9\u001d\u001b\u001f\u000f&\u001d\u0004\u0008N9O\u0004\u000f\u0009%","?\u0018(S\u001fZ\n(I\u000e\u0019\u001a$R\u0005","?\u0018(S\u001fZ\n(I\u000e\u0019\u001a$R\u0005","*\u0007.V\u0002\u0014\u0009",".\u0006(\u001d\u001f\u0008\u000f.X\u0018Z\u0006,K\u000eZ\u0000\"\u001d\u001b\u0013\r&\u001d\u001f\u0013\u0003(NKR>$^\u0000Z:$P\u000eS","*\u0007.V",".\u0007 X","?\u0018(S\u001fZ\n(I\u000e\u0019\u001a$R\u0005","\u001b\u001e=Q\u0012"};
    String[] tt=new String[encoded.length];

    // every entry is decoded by XOR with a repeating five-value key
    for (int n=0;n<encoded.length;n++)
    {
      char[] t=encoded[n].toCharArray();

      for (int j=0;j<t.length;j++)
      {
        char key;

        switch (j%5)
        {
        case 0:
          key=122;
          break;

        case 1:
          key=110;
          break;

        case 2:
          key=77;
          break;

        case 3:
          key=61;
          break;

        default:
          key=107;
          break;
        } //switch
        t[j]=(char)(t[j]^key);
      }
      tt[n]=new String(t).intern();
    }
    strings=tt;
  }

} // ParameterAction
