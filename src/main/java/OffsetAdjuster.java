public class OffsetAdjuster extends DebugFlags implements ModelListener
{
	private static final String[] strings;

	// Decodes the XOR-obfuscated string table.
	static
	{
		String[] encoded = { "\u007f\u0001Gy\u0017O", "\u007f\u0001Gy\u0017O\u0006", "x\u001cKh", "~\u0010Ud\u001aY\u0014J", "\u007f\u001aS\u007f\u001dI", "\u007f\u0001Gy\u0017OUS}\u001aM\u0001C", "~\u0010Eh\u0017Z\u0010T", "\u007f\u0001Gy\u0017O\u0006" };
		String[] decoded = new String[8];
		for (int slot = 0; slot < decoded.length; slot++)
		{
			char[] chars = encoded[slot].toCharArray();
			int pos = 0;
			do
			{
				int key;
				switch (pos % 5)
				{
					case 0:
						key = 44;
						break;
					case 1:
						key = 117;
						break;
					case 2:
						key = 38;
						break;
					case 3:
						key = 13;
						break;
					default:
						key = 126;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			}
			while (pos < chars.length);
			decoded[slot] = new String(chars).intern();
		}
		strings = decoded;
	}

	@Override
	public String getLabel() 
	{
		return strings[5];
	}

	@Override
	public String getCategory()
	{
		return strings[7];
	}

	@Override
	public String getTypeName() 
	{
		return strings[1];
	}
	
	@Override
	public boolean isEnabled() { return true; }
	
	public OffsetAdjuster()
	{
		super(3000);
		try
		{
			AppContext3 ac = AppContext3.getInstance();
			ac.setDefault(strings[0], 0.0);
			ac.setValue(strings[0], 0.0);
		}
		catch (Exception ee)
		{
			ErrorLog.log(ee);
		}
	}

	@Override
	public void applyPrimary() 
	{
		boolean singlePass = RunFlags.singlePass;
		for (;;) {
			try {
				if((this.dataSet.size() < 1))
				{
					break;
				}
				AppContext3 ac = AppContext3.getInstance();
				ac.setDefault(strings[0], 0.0);
				ac.setValue(strings[0], 0.0);
				int col = this.dataSet.columns().indexOf(strings[3], strings[2]);
				int col2 = this.dataSet.columns().indexOf(strings[4], strings[0]);
				IdSet ids = ac.getPrimaryIds();
				DataTable dt = ac.getPrimaryTable();
				int idx = dt.columnIndex(strings[0]);
				double gainFactor = 0.01 * FieldParser.parse(this.gain, 50.0, 5.0, 100.0);
				for (int ii = 0; ii < this.dataSet.size(); ii++)
				{
					Record rr = this.dataSet.get(ii);
					int k2 = ids.indexOf(rr.id);
					double oldZ = rr.values().getDouble(col);
					double oldScore = rr.values().getDouble(col2);
					if ((oldZ > -3000) && (oldZ < 3000))
					{
						double newScore = oldScore + (oldZ * gainFactor);
						dt.setValue(k2, idx, newScore);
						getNotifier().notifyValue(strings[4], strings[0], rr.id, newScore);
					}
					if (singlePass)
					{
						break;
					}
				}
				return;
			}
			catch (Exception e)
			{
				ErrorLog.log(e);
				break;
			}
		}
	}

	@Override
	public void applySecondary() 
	{
		boolean singlePass = RunFlags.singlePass;
		for (;;) {
			try {
				if((this.dataSet.size() < 1))
				{
					break;
				}
				AppContext3 ac = AppContext3.getInstance();
				ac.setDefault(strings[0], 0.0);
				ac.setValue(strings[0], 0.0);
				int col = this.dataSet.columns().indexOf(strings[3], strings[2]);
				int col2 = this.dataSet.columns().indexOf(strings[6], strings[0]);
				IdSet ids = ac.getSecondaryIds();
				DataTable dt = ac.getSecondaryTable();
				int idx = dt.columnIndex(strings[0]);
				double gainFactor = 0.01 * FieldParser.parse(this.gain, 50.0, 5.0, 100.0);
				for (int ii = 0; ii < this.dataSet.size(); ii++)
				{
					Record rr = this.dataSet.get(ii);
					int k2 = ids.indexOf(rr.id);
					double oldZ = rr.values().getDouble(col);
					double oldScore = rr.values().getDouble(col2);
					if ((oldZ > -3000) && (oldZ < 3000))
					{
						double newScore = oldScore + (oldZ * gainFactor);
						dt.setValue(k2, idx, newScore);
						getNotifier().notifyValue(strings[6], strings[0], rr.id, newScore);
					}
					if (singlePass)
					{
						break;
					}
				}
				return;
			}
			catch (Exception e)
			{
				ErrorLog.log(e);
				break;
			}
		}
	}
}
