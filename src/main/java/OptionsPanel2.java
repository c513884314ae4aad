import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class OptionsPanel2 extends Action implements ActionSource, ActionListener
{	
	protected DataSet2 series = null;
	protected float[] values = null;
	
	protected BoxPanel panel;		
	protected JCheckBox checkFirst;
	protected JCheckBox checkSecond;
	protected JCheckBox checkThird;
	protected JCheckBox checkFourth;
	
	public OptionsPanel2() 
	{
		try
		{
			category = STRINGS[2];
			displayName = STRINGS[1];
			description = STRINGS[3];
			configurable = true;
			autoApply = true;			
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}
	}

	@Override
	public String getLabel() 
	{
		return STRINGS[4];
	}


	/**
	 * listener to be called whenever any of options/checkboxes has changed
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		try
		{
			saveSettings();
			notifyListeners(this, STRINGS[0]);
		} 
		catch (Exception ee)
		{
			ErrorLog.report(ee);
		}
	}	

	/**
	 * state changes of this panel are handled in actionPerformed
	 */
	public void onChange(Object source){}
	
	@Override
	public boolean hasPanel() 
	{
		return true;
	}
	
	@Override
	public void saveSettings() 
	{
		try
		{
			if(panel == null)
				return;
			
	    	Settings.set(STRINGS[9], checkFirst.isSelected());
	    	Settings.set(STRINGS[7], checkThird.isSelected());
	    	Settings.set(STRINGS[11], checkSecond.isSelected());
	    	Settings.set(STRINGS[5], checkFourth.isSelected());
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}	
	}

	@Override
	public JComponent getPanel() throws Exception 
	{
		try
		{
			if(panel == null)
			{
				panel = new BoxPanel(Orientation.Vertical, 0, null);
				
				String options = STRINGS[10];
				JLabel optionsLabel = new JLabel(options);
				panel.addItem(optionsLabel, 0);
				panel.addSpace(15);
				
				String more = STRINGS[12];
				JLabel moreLabel = new JLabel(more);
				panel.addItem(moreLabel, 0);
				panel.addSpace(15);
				
		    	boolean secondChecked = Settings.get(STRINGS[11], true);
		    	boolean thirdChecked = Settings.get(STRINGS[7], true);
		    	boolean firstChecked = Settings.get(STRINGS[9], true);
		    	boolean fourthChecked = Settings.get(STRINGS[5], true);
				
		    	checkFirst = new JCheckBox(STRINGS[14]);
		    	checkSecond = new JCheckBox(STRINGS[6]);
		    	checkThird = new JCheckBox(STRINGS[8]);
		    	checkFourth = new JCheckBox(STRINGS[13]);
		    	checkFirst.setSelected(firstChecked);
		    	checkSecond.setSelected(secondChecked);
		    	checkFourth.setSelected(fourthChecked);
		    	checkThird.setSelected(thirdChecked);
		    	
				panel.addItem(checkFirst, 0);
				panel.addItem(checkSecond, 0);
				panel.addItem(checkThird, 0);
				panel.addItem(checkFourth, 0);				
				
				checkFirst.addActionListener(this);
				checkSecond.addActionListener(this);
				checkFourth.addActionListener(this);
				checkThird.addActionListener(this);
				
				panel.addBottomSpace(10);
			}
			return panel;
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
			throw ee;
		}
	}
	
	protected void loadData(DataSet2 se) throws Exception 
	{
		try
		{
			series = se;
			if(!AppContext.getInstance().isAnalysisEnabled())
				return;
			
			boolean second = Settings.get(STRINGS[11], true);
	    	boolean first = Settings.get(STRINGS[9], true);
	    	boolean fourth = Settings.get(STRINGS[5], true);
	    	boolean third = Settings.get(STRINGS[7], true);
	    	
			AppContext.getInstance().getAnalyzer().analyze(se, second, first, fourth, third);
		}
    	catch(Exception ee)
		{
    		ErrorLog.report(ee);
			ok = false;
			errorMessage = ee.getMessage();
		}
	}
	
	public int getSeriesCount()
	{
		return 1;
	}

	public boolean hasSeries(int index) throws Exception 
	{
		try
		{
			if(index != 0)
				return false;
			return series != null;
		}
		catch(Exception ee){throw ee;}
	}

	public String getSeriesName(int index) throws Exception 
	{
		try
		{
			if(index == 0)
				return STRINGS[15];
		}
		catch(Exception ee){throw ee;}			

		return STRINGS[16];
	}

	@Override
	public DataSet2 getOutput(int index) throws Exception 
	{
		try
		{
			if(index == 0)
				return series;
			return null;
		}
		catch(Exception ee){throw ee;}		
	}
	
	 private static final String[] STRINGS;

	    // each string is XOR-encoded with a repeating five-value key
	    private static String decode(String subject)
	    {
	        char[] chars = subject.toCharArray();
			for(int i = 0; i < chars.length; i++)
			{
				char onChar = chars[i];
				char key;
				switch(i % 5)
				{
					case 0: key = 62; break;
					case 1: key = 81; break;
					case 2: key = 96; break;
					case 3: key = 13; break;
					default: key = 110; break;
				}
				chars[i] = (char)(onChar^key);
			}
			
	        return new String(chars).intern();
	    }
	static
    {
	    String[] strings = new String[17];
	    strings[0] = decode("_?\u0001a\u0017M8\u0013");
	    strings[1] = decode("j#\u0001n\u000b\u001e\"\u0014l\u001aW\"\u0014d\rM");
	    strings[2] = decode("o$\u0001a\u0007J(@n\u0001P%\u0012b\u0002");
	    strings[3] = decode("i#\u0009y\u000bMq\u0013y\u000fJ8\u0013y\u0007]\"@b\u0008\u001e4\u0001n\u0006\u001e%\u0012l\r[q\u0014bN]>\u000cx\u0003P\"@b\u0008\u001e8\u0014~NV4\u0001i\u000bL");
	    strings[4] = decode("j#\u0001n\u000b\u001e\"\u0014l\u001aW\"\u0014d\rM");
	    strings[5] = decode("X=\u000fz@M%\u0001y\u0007M%\u0009n\u001d\u00104\u000eh\u001cY(");
	    strings[6] = decode("l\u001c3-\u000fS!\u000cd\u001aK5\u0005");
	    strings[7] = decode("X=\u000fz@M%\u0001y\u0007M%\u0009n\u001d\u0010<\u0005l\u0000");
	    strings[8] = decode("s4\u0001cN_<\u0010a\u0007J$\u0004h");
	    strings[9] = decode("X=\u000fz@M%\u0001y\u0007M%\u0009n\u001d\u0010!\u0005l\u0005");
	    strings[10] = decode("m%\u0001y\u0007M%\u0009n\u001d\u001e%\u000f-\u0019L8\u0014h");
	    strings[11] = decode("X=\u000fz@M%\u0001y\u0007M%\u0009n\u001d\u0010#\r~");
	    strings[12] = decode("[0\u0003eNJ>@lN]>\u000cx\u0003Pq\u000fkNJ9\u0005-\u001aL0\u0003hNV4\u0001i\u000bLqHY\u001c_2\u0005-<s\u0002L->[0\u000b!N{?\u0005\u007f\u0009G}@@\u000b_?I");
	    strings[13] = decode("{?\u0005\u007f\u0009G");
	    strings[14] = decode("n4\u0001fN_<\u0010a\u0007J$\u0004h");
	    strings[15] = decode("j#\u0001n\u000bMq\u0017d\u001aVq\u0013y\u000fJ8\u0013y\u0007]\"");
	    strings[16] = decode("p>\u000eh");
	    STRINGS = strings;
    }
}
