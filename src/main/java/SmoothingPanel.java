import javax.swing.JComponent;

public class SmoothingPanel extends Action implements ActionSource
{
	protected SampleBuffer smoother = new SampleBuffer();
	protected DataSet2 series = null;
	protected float[] buffer = null;
	
	protected BoxPanel panel;		
	protected Slider bandwidthSlider;
	protected Slider offsetSlider;
	
	public SmoothingPanel() 
	{
		try
		{
			category = STRINGS[4];
			displayName = STRINGS[5];
			description = STRINGS[3];
			configurable = true;
			
			Settings.set(STRINGS[2], 400.0);
			Settings.set(STRINGS[1], 0.0);
			Settings.get(STRINGS[2], 200.0);
			Settings.get(STRINGS[1], 0.0);
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}
	}

	@Override
	public String getLabel() 
	{
		return STRINGS[10];
	}

	public void setBandwidth(double d)
	{
		try
		{
			double bandwidth = Math.max(20, d);
			Settings.set(STRINGS[2], bandwidth);
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}
	}
	
	/**
	 * listener to be called whenever visible state has changed (e.g. because a slider value has changed)
	 */
	public void onChange(Object source)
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
	
				double bandwidth = Settings.get(STRINGS[2], 200.0);
				bandwidthSlider = new Slider(this, null, STRINGS[6], 0, bandwidth, 12, 2000);
				bandwidthSlider.setValueVisible(false);
				ComponentFontScaler.scaleFontTree(bandwidthSlider, -1, null, true);				
				
				double offset = Settings.get(STRINGS[1], 0.0);
				offsetSlider = new Slider(this, null, STRINGS[7], 0, offset, 0, 100);
				offsetSlider.setValueVisible(false);
				ComponentFontScaler.scaleFontTree(offsetSlider, -1, null, true);
				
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
			Settings.set(STRINGS[1], offset);
			
			double bandwidth = bandwidthSlider.getCurrentValue();
			Settings.set(STRINGS[2], bandwidth);
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}	
	}	
	
	protected void loadData(DataSet2 se) throws Exception
	{
		boolean singlePass = StateFlags.toggle;
		try
		{	
			series = se;
			
        	double bandwidth = Settings.get(STRINGS[2], 200.0);
            float offset = (float)Settings.get(STRINGS[1], 0.0);
            if(Math.abs(bandwidth) < 4)
            {
            	ok = false;
            	errorMessage = STRINGS[11];
            	return;
            }
            
            for(int i = 0; i < se.size(); i++)
    		{
    			Record record = se.getRecord(i);
    			if(record.hasSignal())
    			{
	    			SignalBuffer values = record.getSignal();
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
			ok = false;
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
	    strings[0] = decode("X9Ux[C=Tp");
	    strings[1] = decode("M8U`\u0001Y!TyFE3\u0014gJY7_y[");
	    strings[2] = decode("M8U`\u0001Y!TyFE3\u0014{JE3N\u007f");
	    strings[3] = decode("y1J{NH1I7JJ7R7[Y5Yr\u000fI-\u001a~[XtHbAE=Tp\u000fF1[y\u000fD\"_e\u000fJtM~AO;M;\u000f@1_gFE3\u001av\u000f[1HtJE [pJ\u000b;\\7XC5N7KB2\\r]Xt\\e@FtSc");
	    strings[4] = decode("m=VcJY");
	    strings[5] = decode("y!TyFE3\u001azJJ:");
	    strings[6] = decode("|=Ts@\\tVrAL R7\u0007F'\u0013");
	    strings[7] = decode("`1Jc\u000f\u0003q\u0013");
	    strings[8] = decode("x9Ux[C1^7[Y5Yr\\");
	    strings[9] = decode("e;Tr");
	    strings[10] = decode("y!TyFE3\u001azJJ:");
	    strings[11] = decode("\u007f<_7XB:^xX\u000b=I7\\C;HcJYtN\u007fNEt\u000e7BXz");
	    STRINGS = strings;
    }
}
