import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Panel for displaying and editing application settings.
 */
public class SettingsPanel3 extends Action implements ActionSource, ActionListener {

	protected DataSet2 target = null;   
	protected SampleBuffer settings = new SampleBuffer();
	protected BoxPanel panel;
	protected JTextField textField;							// text field of threshold value
	protected JCheckBox checkBox;							// check box for enable/disable threshold
	protected Balancer updater = new Balancer();
	
	protected float[] samples = null;
	private static final String[] r_strings;

	static {
		String[] encoded = new String[] {"yrNR", "u|LV\u0018TxD\u0017\u0002E|CR\u0005", "QqO@XU|LV\u0018Tx\u000eC\u001eExS_\u0019[y", "d~A[\u0013\u0017yO@\u0018\u0017iRV\u0015Rn\u0000X\u0000Ro\u0000C\u001eR=T_\u0004RnHX\u001aS", "QqO@XU|LV\u0018Tx\u000eR\u0018V\u007fLR\u0012", "cuRR\u0005_rLSV\u001fmEV\u001d\u0017|MG\u001a^iUS\u0013\u001e", "u|LV\u0018Tx", "vpP[\u001fChDR", "d~A[\u0013D=EV\u0015_=TE\u0017Tx\u0000@\u001eXnE\u0017\u0006R|K\u0017\u001fD=OA\u0013E=T_\u0013\u0017iHE\u0013DuO[\u0012\u0017yO@\u0018\u0017iO\u0017\u001fC1\u0000V\u0018S=F[\u0017Pn\u0000^\u0002", "cuE\u0017\u0002_oED\u001eXqD\u0017\u001fD=TX\u0019\u0017nMV\u001a[", "u|LV\u0018Tx", "U|LV\u0018Tx"};
		r_strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
			r_strings[n] = decode(encoded[n]);
	}

	// reverses the XOR masking of the stored strings
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++)
		{
			int key;
			switch (n % 5)
			{
				case 0: key = 55; break;
				case 1: key = 29; break;
				case 2: key = 32; break;
				case 3: key = 55; break;
				default: key = 118; break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}

                        
	/**
	 * Constructor.
	 */
  public SettingsPanel3()
  {

    try{name = r_strings[6]; category = r_strings[7]; description = (r_strings[8]); configurable = true; }
    catch(Exception ex) {
      ErrorLog.log(ex); 
    }
    		
  }
  
  
  /**
 * Returns panel tab header string.
 */
  @Override
  public String getLabel()
  {
    return  r_strings[10];
    
  }

  protected void saveSettings(boolean dataRefresh)
  {
    try{
  		if (panel == null)   
  			return;  // not visible yet
  		Settings.put(r_strings[2], FieldParser.readValue(textField, 150.0, 50.0, 1000000000.0));
  		Settings.put(r_strings[4], checkBox.isSelected());
  		if (dataRefresh)
  			fireChanged(this, r_strings[11]);
    }
    catch(Exception e){
      ErrorLog.log(e);
    }
  }
  
  
  /**
 * Action listener method for check box and text field of threshold values.
 * @param e Action event
 */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    try{
        saveSettings(true);
    }
    catch(Exception ex){ErrorLog.log(ex); }
  }
  
  public void onChange(Object source)
  {
    try{
        saveSettings(true);
    }
    catch(Exception ex){ErrorLog.log(ex); }
  }
  
  /**
 * Stores the current settings without refreshing the data.
 */
  @Override
  public void saveSettings()
  {
    
    try{
      if (panel == null)   return;  // not visible yet
      saveSettings(false);
            
    }
    catch(Exception ex){ErrorLog.log(ex); }
  }
  
  /**
 * Method from ActionSource.
 * Returns whether interface component can be edited.
 * @return True, if component can be edited.
 */
  @Override
  public boolean hasPanel()
  {
    
    return true;
  }
  
  /**
 * Returns interface component (see interface ActionSource).
 * @return  JComponent of ActionSource
 * @exception Exception thrown by subroutine
 */
  @Override
  public JComponent getPanel()
    throws Exception
  {
    try{
        if (panel == null)
        {
            panel = new BoxPanel(Orientation.Vertical, 0, null);
            boolean enable = Settings.get(r_strings[4], true);
            checkBox = new JCheckBox(r_strings[3]);
            checkBox.setSelected(enable);
            checkBox.addActionListener(this);
            panel.addComponent(checkBox, 0);
            double threshold = Settings.get(r_strings[2], 150.0);
    
            textField = panel.addTextField(r_strings[5], Double.toString(threshold), this);   
            textField.addActionListener(this);
            panel.addSpacing(10);
            
        }
        
        return panel;
    }
    catch(Exception ex){ErrorLog.log(ex); throw ex; }
  }
  
  
  protected void loadData(DataSet2 dt_)
    throws Exception
  {
    int counter = ParameterPanel.flag;
    try{
        target = dt_;
        double threshold = Settings.get(r_strings[2], 150.0);
        boolean enable = Settings.get(r_strings[4], true);
    		if (Math.abs(threshold) < 4.0)
        { ok = false;
          errorMessage = r_strings[9];
          return;
        }
  
        updater.update(dt_, enable, threshold);
    }
    catch(Exception ex){
        ErrorLog.log(ex); 
        ok = false;
        errorMessage = ex.getMessage(); 
    }
    try{
      if(AppContext3.status != 0)
      {
        counter++;
        ParameterPanel.flag = counter;
      }
    }
    catch(Exception ex){throw ex; }

  }
  
  
  /**
 * Returns number of targets of this action.
 * Action needs one qualifying target (see interface ActionSource).
 * @return Number of targets needed by this action
 */
  public int getKind()
  {
    return 1;
  }
  
  
  /**
 * Returns whether action has a target for its input data of given index.
 * @param srcIndex Target index of input
 * @return   True, if index is 0 and a target is set
 * @exception Exception thrown by subroutine
 */
public boolean hasTarget(int srcIndex)
	throws Exception
{
	try{
		if (srcIndex != 0)
			return false;
		return (target != null);
	}
	catch(Exception ex){throw ex; }

}
  
  
/**
 * Returns label related to type of input data.
 * @param srcIndex  Index of related input data
 * @return    Input data label
 * @exception Exception thrown by subroutine
 */
public String getLabel(int srcIndex)
	throws Exception
{
	try{
		if (srcIndex == 0)
			return r_strings[1];
	}
	catch(Exception ex){throw ex; }
    return r_strings[0];
}


/**
 * Returns data assigned to input data (see interface ActionSource).
 * @param srcIndex  Index of related input
 * @return   Related input data
 * @exception Exception thrown by subroutine
 */
@Override
public DataSet2 getOutput(int srcIndex)
	throws Exception
{
	try{
		if (srcIndex == 0)
			return target;  
		return null;
	}
	catch(Exception ex){throw ex; }
}


}
