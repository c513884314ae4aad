import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class OscillatorFitPanel extends Action implements ActionListener
{
	protected DataSet2 dataSet = null;

	protected BoxPanel panel = null;
	protected JTextField extraField;
	protected JTextField offsetField;
	protected JTextField lowerLimitField;
	protected JTextField upperLimitField;
	
	// Strings are stored XOR-encoded and decoded once when the class is loaded
	private static final String[] STRINGS =
	{
		decode("gb\u0012f4\u0003+\u000b:"), decode("ol\u0011v+\u0003u\u0003\u007f6@j\u0012jy\u000bnI`p"), decode("fu\u0003}-P"), decode("Fo\u0003e8Wj\u0009}"), decode("vs\u0016v+\u0003u\u0003\u007f6@j\u0012jy\u000bnI`p"),
		decode("fu\u0003}-\u0003w\u0014r:Fp"), decode("ml\u0008v"), decode("pl\u0013a:F"), decode("wq\u0007p<"), decode("qf\u0005v0Uf\u0014"),
		decode("le\u0000`<W"), decode("gj\u0014v:W#\u0007}=\u0003q\u0003u+B`\u0012v=\u0003f\u0010v7Wp"), decode("pz\u0008g1Fw\u000fp"), decode("Fu\u0003}-P"), decode("gj\u0014v:W#\u0007}=\u0003q\u0003u+B`\u0012v=\u0003f\u0010v7Wp")
	};
	
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		
		for (int n = 0; n < chars.length; n++)
		{
			int key;
			
			switch (n % 5)
			{
				case 0:
					key = 35;
					break;
				case 1:
					key = 3;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 19;
					break;
				default:
					key = 89;
					break;
			}
			
			chars[n] = (char)(chars[n] ^ key);
		}
		
		return new String(chars).intern();
	}
	
	public OscillatorFitPanel()
	{
		try
		{
			category = STRINGS[12];
			label = STRINGS[11];
			command = STRINGS[11];

			enabled = true;
			
			selected = false;
			busy = false;
		}

		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}//end constructor

	@Override
	public String getLabel()
	{
		return STRINGS[14];
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			applyParameters(true);
		}

		catch(Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	@Override
	public void saveSettings()
	{
		try
		{
			applyParameters(false);
		}

		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	public void applyParameters(boolean computeFits)
	{
		try
		{
			if (panel == null)
				return;

			double offset = FieldParser.parseDouble(offsetField, 50.0, -9000.0, 9000.0);
			double lowerLimit = FieldParser.parseDouble(lowerLimitField, 2500.0, 600.0, 9000.0);
			double upperLimit = FieldParser.parseDouble(upperLimitField, 6000.0, 1000.0, 25000.0);
			
			Settings.setDouble(STRINGS[3], offset);
			Settings.setDouble(STRINGS[1], lowerLimit);
			Settings.setDouble(STRINGS[4], upperLimit);
			
			if (computeFits)
				startAction(this, STRINGS[13]);
		}

		catch(Exception ex)
		{
			ErrorLog.log(ex);
		}
	}
	
	@Override
	public boolean hasPanel()
	{
		boolean canCompute = true;
		
		return canCompute;
	}
	
	@Override
	public JComponent getPanel() throws Exception
	{
		try
		{
			if (panel == null)
			{
				panel = BoxPanel.create(3, null);
				
				double lowerLimit = Settings.getDouble(STRINGS[1], 2400.0);
				double upperLimit = Settings.getDouble(STRINGS[4], 6000.0);
				double offset = Settings.getDouble(STRINGS[3], 0.0);
				
				offsetField = new JTextField(Double.toString(offset));
				lowerLimitField = new JTextField(Double.toString(lowerLimit));
				upperLimitField = new JTextField(Double.toString(upperLimit));
				
				offsetField.addActionListener(this);
				lowerLimitField.addActionListener(this);
				upperLimitField.addActionListener(this);
				
				GridLayoutHelper layout = panel.addGrid(3, STRINGS[2], 0);
				int row = 0;

				layout.addRow(row++, new JLabel(STRINGS[0]), offsetField);
				layout.addRow(row++, new JLabel(STRINGS[1]), lowerLimitField);
				layout.addRow(row++, new JLabel(STRINGS[4]), upperLimitField);
				
				panel.addPadding(10);
				
				saveSettings();
			}

			return panel;
		}

		catch (Exception ex)
		{
			ErrorLog.log(ex);
			throw ex;
		}
	}
	
	protected void loadData(DataSet2 dataSet) throws Exception
	{
		final boolean DEBUG = Options.debug;
		
		try
		{
			this.dataSet = dataSet;
			
			if (dataSet.getRecordCount() < 1)
				return;
			
			applyParameters(false);
			
			double lowerLimit = Settings.getDouble(STRINGS[1], 2400.0);
			double upperLimit = Settings.getDouble(STRINGS[4], 6000.0);
			double offset = Settings.getDouble(STRINGS[3], 0.0);
			
			double morphK = Math.sqrt(upperLimit*upperLimit-lowerLimit*lowerLimit)/(upperLimit*lowerLimit);
			
			int indexA = dataSet.getColumns().indexOf(STRINGS[7], STRINGS[3]);
			int indexB = dataSet.getColumns().indexOf(STRINGS[9], STRINGS[3]);
			int indexC = dataSet.getColumns().indexOf(STRINGS[8], STRINGS[10]);
			
			float dt = 4.0f;
			
			final int M = 400;
			
			float[] f = new float[M];
			Record record = null;
			
			for (int n = 0; n < dataSet.getRecordCount(); n++)
			{
				record = dataSet.getRecord(n);
				
				double aValue = record.getValues().getDouble(indexA);
				double bValue = record.getValues().getDouble(indexB);
				double cValue = record.getValues().getDouble(indexC);
				
				double aLowerValue = Math.max(1.0, aValue-offset);
				double bUpperValue = Math.max(1.0, bValue-offset);

				aLowerValue *= morphK;
				bUpperValue *= morphK;
				
				double lowerCutoffIndex = cValue/lowerLimit;
				double upperCutoffIndex = cValue/upperLimit+aLowerValue+bUpperValue;
				
				for (int i = 0; i < M; i++)
				{
					f[i] = 0.0f;
					
					// Oscillator A
					
					{
						float dx = (float)Math.abs(lowerCutoffIndex - i * 0.001 * (double)dt);
						
						float aValue2 = 3.0f * (float)(Math.cos(dx/0.007f)*Math.exp(0.0 - dx/0.012f));
						f[i] += aValue2;
					}
					
					// Oscillator B
					
					if (upperCutoffIndex < lowerCutoffIndex)
					{
						float dx = (float)Math.abs(upperCutoffIndex - i * 0.001 * (double)dt);
						
						float bValue2 = 3.0f * (float)(Math.cos(dx/0.007f)*Math.exp(0.0 - dx/0.012f));
						f[i] += bValue2;
					}
					
					if (DEBUG)
						break;
				}
				
				record.getSignal().setSamples(f, M);
				record.getSignal().setStart(0.0f);
				record.getSignal().setStep(dt);
				
				if (DEBUG)
					break;
			}
		}
		
		catch(Exception ex)
		{
			ErrorLog.log(ex);
			ok = false;
			errorMessage = ex.getMessage();
		}
	}
	
	public int getSetCount()
	{
		return 1;
	}
	
	public boolean hasData(int set) throws Exception
	{
		try
		{
			if (set != 0)
				return false;
			
			return (dataSet != null);
		}

		catch (Exception ex)
		{
			throw ex;
		}
	}

	public String getLabel(int set) throws Exception
	{
		try
		{
			if (set == 0)
				return STRINGS[5];
			else
				return STRINGS[6];
		}

		catch (Exception ex)
		{
			throw ex;
		}
	}

	@Override
	public DataSet2 getOutput(int set) throws Exception
	{
		try
		{
			if (set == 0)
				return dataSet;
			else
				return null;
		}

		catch (Exception ex)
		{
			throw ex;
		}
	}

}//end class
