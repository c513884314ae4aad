import javax.swing.JComponent;

public class SmoothingPanel extends SeriesProcessor implements SeriesSource
{
	protected SampleBuffer smoother = new SampleBuffer();
	protected Series series = null;
	protected float[] buffer = null;
	
	protected BoxPanel panel;		
	protected Slider bandwidthSlider;
	protected Slider offsetSlider;
	
	public SmoothingPanel() 
	{
		try
		{
			identifier = STRINGS[4];
			displayName = STRINGS[5];
			description = STRINGS[3];
			configurable = true;
			
			settings.set(STRINGS[2], 400.0);
			settings.set(STRINGS[1], 0.0);
			settings.get(STRINGS[2], 200.0);
			settings.get(STRINGS[1], 0.0);
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}
	}

	@Override
	public String getTitle() 
	{
		return STRINGS[10];
	}

	public void setBandwidth(double d)
	{
		try
		{
			double bandwidth = Math.max(20, d);
			settings.set(STRINGS[2], bandwidth);
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}
	}
	
	/**
	 * listener to be called whenever visible state has changed (e.g. because a slider value has changed)
	 */
	public void onStateChanged(Object source)
	{
		try
		{
			saveSettings();
			notifyListeners(this, STRINGS[0]);
		} 
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}	

	@Override
	public boolean isAvailable() 
	{
		return true;
	}
	
	@Override
	public JComponent getPanel() throws Exception 
	{
		try
		{
			if(panel == null)
			{
				panel = new BoxPanel(Orientation.Vertical, 0, null);
	
				double bandwidth = settings.get(STRINGS[2], 200.0);
				bandwidthSlider = new Slider(this, null, STRINGS[6], 0, bandwidth, 12, 2000);
				bandwidthSlider.setValueVisible(false);
				UiUtil.scaleFontTree(bandwidthSlider, -1, null, true);				
				
				double offset = settings.get(STRINGS[1], 0.0);
				offsetSlider = new Slider(this, null, STRINGS[7], 0, offset, 0, 100);
				offsetSlider.setValueVisible(false);
				UiUtil.scaleFontTree(offsetSlider, -1, null, true);
				
				panel.addItem(bandwidthSlider, 0);
				panel.addItem(offsetSlider, 0);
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

	@Override
	public void saveSettings() 
	{
		try
		{
			if(panel == null)
				return;
			
			double offset = offsetSlider.getCurrentValue();
			settings.set(STRINGS[1], offset);
			
			double bandwidth = bandwidthSlider.getCurrentValue();
			settings.set(STRINGS[2], bandwidth);
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}	
	}	
	
	protected void applySeries(Series se) throws Exception
	{
		boolean singlePass = StateFlags.toggle;
		try
		{	
			series = se;
			
        	double bandwidth = settings.get(STRINGS[2], 200.0);
            float offset = (float)settings.get(STRINGS[1], 0.0);
            if(Math.abs(bandwidth) < 4)
            {
            	valid = false;
            	errorMessage = STRINGS[11];
            	return;
            }
            
            for(int i = 0; i < se.size(); i++)
    		{
    			SeriesRecord record = se.getRecord(i);
    			if(record.hasValues())
    			{
	    			SampleArray values = record.getValues();
	    			if(buffer == null)
	    				buffer = new float[values.length()];
	    			else if(buffer.length != values.length())
	    				buffer = new float[values.length()];
	    			values.copyTo(buffer);
	    			int windowSize = (int)(bandwidth/values.getStep());
	    			smoother.smooth(buffer, offset, windowSize);
	    			values.setValues(buffer, buffer.length);
    			}
    			if(singlePass)
    				break;
    		}
        }
		catch(Exception ee)
        {
			ErrorLog.report(ee);
			valid = false;
			errorMessage = ee.getMessage();
		}
		if(AppContext.mode == 0)
			return;
		StateFlags.toggle = !singlePass;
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
				return STRINGS[8];
		}
		catch(Exception ee){throw ee;}			

		return STRINGS[9];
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
				char c = chars[i];
				char key;
				switch(i % 5)
				{
					case 0: key = 43; break;
					case 1: key = 84; break;
					case 2: key = 58; break;
					case 3: key = 23; break;
					default: key = 47; break;
				}
				chars[i] = (char)(c^key);
			}
			
	        return new String(chars).intern();
	    }
	static
    {
	    String[] strings = new String[12];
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
	    STRINGS = strings;
    }
}
