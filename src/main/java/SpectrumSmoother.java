import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SpectrumSmoother extends Action implements ActionSource, ActionListener
{
    protected DataSet2 spectrum = null;
    protected float[] values = null, scratch = null;
    protected BoxPanel panel;
    protected Slider smoothingSlider;
    protected JTextField countField;
    private static final String[] STRINGS = {
        decode("Xq\u0004PYo2\u0011N]hw\u0016"), decode("E}\u000bY"), decode("m~\nK\u0012n\u007f\u0015T]x{\u0016\u0012Lde\u0000N"), decode("m~\nK\u0012n\u007f\u0015T]x{\u0016\u0012Kb|\u0001SK"), decode("J\u007f\u0015PU\u007fg\u0001Y"), decode("Xq\u0004PYx2\u0000]_c2\u0016]Q{~\u0000\u001c^r2MHTn2\u0016IQ+}\u0003\u001cHcwEKUev\nK\u001ciw\u0003SNn2\u000cH\u001c$2\u0011TY+a\u0010Q\u001cdtEHTn2\u0011N]hwEIL+f\n\u001cU\u007f;EHS+f\rY\u001c{}\u0012YN'2\u000bYJn`E^Yg}\u0012\u001c\u000c% "),
        decode("Xf\u0017SRl2\u0000JYef\u0016\u001cO\u007fs\u000bX\u001cdg\u0011\u001cSm2\u0012T]\u007f2\u0006]Qn2\u0007YZd`\u0000\u001cHcw\u0008"), decode("Nd\u0000RH+w\u0008LTja\u000cO"), decode("\\{\u000bXS|2MQO\""), decode("[}\u0012YN"), decode("n\u007f\u0015T]x{\u0016")
    };
    
    // Decodes an entry of the XOR-obfuscated string table
    private static String decode(String s)
    { char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++)
      { int key;
        switch (i % 5)
        { case 0: key = 11; break;
          case 1: key = 18; break;
          case 2: key = 101; break;
          case 3: key = 60; break;
          default: key = 60; break;
        }
        chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
    }
    
    @Override public String getLabel()
    { return STRINGS[7];
    }
    
    public SpectrumSmoother()
    { try
      { category = STRINGS[4];
        description = STRINGS[5];
        helpText = STRINGS[6];
        configurable = true;
      }
      catch(Exception e)
      { ErrorLog.report(e);
      }
    }
    
    public void onChange(Object source)
    { try
      { saveSettings(true);
      }
      catch(Exception e)
      { ErrorLog.report(e);
      }
    }
    
    @Override public void actionPerformed(ActionEvent e)
    { try
      { if (e.getSource() == countField) saveSettings(true);
      }
      catch(Exception xe)
      { ErrorLog.report(xe);
      }
    }
    
    protected void saveSettings(boolean process)
    { try
      { if (panel == null) return;
        int count = FieldParser.readInt(countField, 2, 1, 20);
        try
        { Settings.setInt(STRINGS[2], count);
          Settings.setDouble(STRINGS[3], smoothingSlider.getValue());
          if (process) notifyChange(this, STRINGS[10]);
        }
        catch (Exception e)
        { throw e;
        }
      }
      catch (Exception e)
      { ErrorLog.report(e);
      }
    }
    
    @Override public void saveSettings()
    { try
      { if (panel == null) return;
        saveSettings(false);
      }
      catch (Exception e)
      { ErrorLog.report(e);
      }
    }
        
    @Override public boolean hasPanel()
    { return true;
    }
    
    @Override public JComponent getPanel() throws Exception
    { try
      { if (panel == null)
        { panel = new BoxPanel(Orientation.Vertical, 0, null);
          
          double smoothing = Settings.getDouble(STRINGS[3], 50.0);
          smoothingSlider = new Slider(this, null, STRINGS[8], 0, smoothing, 1.0, 500.0);
          smoothingSlider.setValueVisible(false);
          ComponentFontScaler.scale(smoothingSlider, -1, null, true);
          panel.addComponent(smoothingSlider, 0);

          GridLayoutHelper grid = panel.addGrid(3, 0);
          int count = Settings.getInt(STRINGS[2], 2);
          countField = new JTextField(Integer.toString(count));
          countField.addActionListener(this);
          grid.addRow(1, new JLabel(STRINGS[9]), countField);
          panel.addSpacing(10);
        }
        return panel;
      }
      catch(Exception e)
      { ErrorLog.report(e);
        throw e;
      }
    }
    
    protected void loadData(DataSet2 spectrum) throws Exception
    { try
      { this.spectrum = spectrum;
        
        int count = Settings.getInt(STRINGS[2], 2);
        double smoothing = Settings.getDouble(STRINGS[3], 50.0);
        
        for (int i = 0; i < spectrum.size(); i++)
        { Record record = spectrum.get(i);
          if (!record.hasSignal()) continue;
          SignalBuffer signal = record.getSignal();
  
          try
          { if (values == null) values = new float[signal.length()];
          }
          catch (Exception e)
          { throw e;
          }
          try
          { if (values.length != signal.length()) values = new float[signal.length()];
          }
          catch (Exception e)
          { throw e;
          }
          try
          { if (scratch == null) scratch = new float[signal.length()];
          }
          catch (Exception e)
          { throw e;
          }
          try
          { if (scratch.length != signal.length()) scratch = new float[signal.length()];
          }
          catch (Exception e)
          { throw e;
          }
          signal.copyTo(values);
          
          int limits = Math.max(2, (int)(smoothing / signal.getResolution()));
          int rollingOff = 2 * limits;
          
          for (int j = 0; j < Math.min(rollingOff, values.length); j++)
          { scratch[j] = 0.0f;
          }
          for (int j = rollingOff; j < values.length; j++)
          { scratch[j] = Math.abs(values[j]);
          }
          
          // Rolling sum over the last 'limits' samples against the running total
          double lowValues = 0.0;
          double totalValues = 1e-40;
          for (int j = 0; j < limits && j < values.length; j++)
          { lowValues += scratch[j];
            totalValues += scratch[j];
          }
          for (int j = limits; j < values.length; j++)
          { lowValues = lowValues - scratch[j - limits] + scratch[j];
            totalValues += scratch[j];

            double smoothed = lowValues / totalValues;
            smoothed = Math.max(Math.pow(smoothed, count), 0.2);
            values[j] *= (float)smoothed;
          }
          signal.setData(values, values.length);
        }
      }
      catch(Exception e)
      { ErrorLog.report(e);
        ok = false;
        errorMessage = e.getMessage();
      }
    }
    
    public int getMode()
    { return 1;
    }
      
    public boolean hasSpectrum(int spectrumMode) throws Exception
    { try
      { if (spectrumMode != 0) return false;
        if (spectrum == null) return false;
        return true;
      }
      catch(Exception e)
      { throw e;
      }
    }
    
    public String getLabel(int spectrumMode) throws Exception
    { try
      { if (spectrumMode == 0) return STRINGS[0];
      }
      catch(Exception e)
      { throw e;
      }
      return STRINGS[1];
    }
    
    @Override public DataSet2 getOutput(int spectrumMode) throws Exception
    { try
      { if (spectrumMode == 0) return spectrum;
        return null;
      }
      catch(Exception e)
      { throw e;
      }
    }
}
