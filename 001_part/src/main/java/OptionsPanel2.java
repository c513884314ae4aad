import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class OptionsPanel2 extends SeriesProcessor implements SeriesSource, ActionListener
{	
	protected Series series = null;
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
			identifier = STRINGS[2];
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
	public String getTitle() 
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
	public void onStateChanged(Object source){}
	
	@Override
	public boolean isAvailable() 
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
			
	    	settings.set(STRINGS[9], checkFirst.isSelected());
	    	settings.set(STRINGS[7], checkThird.isSelected());
	    	settings.set(STRINGS[11], checkSecond.isSelected());
	    	settings.set(STRINGS[5], checkFourth.isSelected());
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
				
		    	boolean secondChecked = settings.get(STRINGS[11], true);
		    	boolean thirdChecked = settings.get(STRINGS[7], true);
		    	boolean firstChecked = settings.get(STRINGS[9], true);
		    	boolean fourthChecked = settings.get(STRINGS[5], true);
				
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
	
	protected void applySeries(Series se) throws Exception 
	{
		try
		{
			series = se;
			if(!AppContext.getInstance().isAnalysisEnabled())
				return;
			
			boolean second = settings.get(STRINGS[11], true);
	    	boolean first = settings.get(STRINGS[9], true);
	    	boolean fourth = settings.get(STRINGS[5], true);
	    	boolean third = settings.get(STRINGS[7], true);
	    	
			AppContext.getInstance().getAnalyzer().analyze(se, second, first, fourth, third);
		}
    	catch(Exception ee)
		{
    		ErrorLog.report(ee);
			valid = false;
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
	public Series getSeries(int index) throws Exception 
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
	    strings[0] = decode("");
	    strings[1] = decode("");
	    strings[2] = decode("");
	    strings[3] = decode("");
	    strings[4] = decode("");
	    strings[5] = decode("");
	    strings[6] = decode("");
	    strings[7] = decode("");
	    strings[8] = decode("");
	    strings[9] = decode("");
	    strings[10] = decode("");
	    strings[11] = decode("");
	    strings[12] = decode("");
	    strings[13] = decode("");
	    strings[14] = decode("");
	    strings[15] = decode("");
	    strings[16] = decode("");
	    STRINGS = strings;
    }
}
