public class ZeroFillTask extends PersistentItem
{
	// Strings are stored XOR-encoded and decoded once when the class is loaded
	private static final String[] STRINGS =
	{
		decode("k)+BzO):\u0007vU)>FgP#&"), decode("c):H3_%$K")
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
					key = 57;
					break;
				case 1:
					key = 76;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 39;
					break;
				default:
					key = 19;
					break;
			}
			
			chars[n] = (char)(chars[n] ^ key);
		}
		
		return new String(chars).intern();
	}
	
	public ZeroFillTask()
	{
		super();
		
		locked = true;
		typeName = STRINGS[1];
		readOnly = false;
		maxLength = 512;
	}
	
	@Override
	protected void onLoaded()
	{
	}
	
	@Override
	public boolean run(StatusReporter reporter)
	{
		final int DEBUG_LEVEL = DebugFlags.level;
		
		try
		{
			DataTable2 table = AppContext3.getInstance().getDocument().getTable();
			long nrows = table.getRowCount();
		
			int channel = table.getColumnIndex(STRINGS[0]);
			
			for (long n0 = 0; n0 < nrows; n0++)
			{
				table.setValue(n0, channel, 0);
				
				if (((n0)%100000) == 0)
					reporter.setProgress(100.0*(double)n0/(double)nrows);
				
				if (DEBUG_LEVEL != 0)
					break;
			}
			
			table.flush();
			
			return true;
		}
		
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			
			description = ex.getMessage();
			
			visible = true;
			return false;
		}
	}//end run(..)
}//end class
