import javax.swing.JComponent;

public class PhaseCalibrator extends Action implements ActionSource
{
	protected DataSet2 dataSet = null;
	protected int trialXIdx;
	protected int trialYIdx;
	protected int xIdx;
	protected int yIdx;
	protected double startX;
	protected double startY;
	protected double bestX;
	protected double bestY;
	protected double bestScore;
	protected double startScore;
	protected double stepFalloff = 100;
	protected double stepSize = 1000;
	protected String channel = strings[4];
	protected float timeout = 30;

	protected double xMin = 0;
	protected double xMax = 3000;

	public PhaseCalibrator()
	{
		try
		{
			title = strings[6];
			description = strings[7];
			category = strings[5];
			enabled = true;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	@Override
	public String getLabel()
	{
		return strings[3];
	}

	public void onChange(Object aa) {}

	@Override
	public void reset() {}

	@Override
	public boolean hasPanel()
	{
		return false;
	}

	@Override
	public JComponent getPanel() throws Exception
	{
		try
		{
			throw new Exception(strings[2]);
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}

	public boolean processSafely(DataSet2 dataSet)
	{
		try
		{
			loadData(dataSet);
			return ok;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	protected void loadData(DataSet2 dataSet) throws Exception
	{
		for(;;)
		{
			try
			{
				ok = false;
				dataSet.calibrated = false;
				this.dataSet = dataSet;
				if(this.dataSet.size() < 1)
				{
					ok = false;
					errorMessage = strings[17];
					break;
				}

				if(!Balancer.refresh(this.dataSet))
				{
					ok = false;
					errorMessage = strings[8];
					break;
				}

				Balancer.configure(this.dataSet, strings[11], 200.0F);
				int receiverGather = Balancer.findReceiverGather(this.dataSet);
				int shotGather = Balancer.findShotGather(this.dataSet);
				boolean assigned = false;
				if(shotGather >= 0)
				{
					this.trialXIdx = this.dataSet.columns().indexOf(strings[9], strings[14]);
					this.trialYIdx = this.dataSet.columns().indexOf(strings[9], strings[15]);
					this.xIdx = this.dataSet.columns().indexOf(strings[13], strings[14]);
					this.yIdx = this.dataSet.columns().indexOf(strings[13], strings[15]);
					if(debug)
					{
						AppContext3.debugCounter ++;
					}
					else
					{
						assigned = true;
					}
				}
				if (!assigned && receiverGather >= 0)
				{
					// Axes are swapped for this case.
					this.xIdx = this.dataSet.columns().indexOf(strings[9], strings[14]);
					this.yIdx = this.dataSet.columns().indexOf(strings[9], strings[15]);
					this.trialXIdx = this.dataSet.columns().indexOf(strings[13], strings[14]);
					this.trialYIdx = this.dataSet.columns().indexOf(strings[13], strings[15]);
					assigned = !debug;
				}
				if (!assigned)
				{
					ok = false;
					errorMessage = strings[18];
					break;
				}

				this.startX = this.dataSet.get(0).values().getDouble(this.trialXIdx);
				this.startY = this.dataSet.get(0).values().getDouble(this.trialYIdx);
				this.bestX = this.startX;
				this.bestY = this.startY;
				this.startScore = this.scoreAt(this.dataSet, this.startX, this.startY);
				this.bestScore = this.startScore;
				System.out.println(strings[10] + Double.toString(this.bestScore));
				AppContext3 ac = AppContext3.getInstance();
				double stepDist = 5000;
				if(ac.isExtendedRange())
				{
					stepDist = 6000;
					this.stepFalloff = 200;
					this.stepSize = 400;
					if(debug)
					{
						stepDist = 2000;
						this.stepFalloff = 10;
						this.stepSize = 100;
					}
				}
				else
				{
					stepDist = 2000;
					this.stepFalloff = 10;
					this.stepSize = 100;
				}
				int maxStep = (int)(0.5 + stepDist / this.stepSize);

				int iCount = 6;
				double nextX = this.bestX;
				double nextY = this.bestY;
				for(int ii = 0; ii < iCount; ii ++)
				{
					for(int kx = -maxStep; kx <= maxStep; kx ++)
					{
						for(int ky = -maxStep; ky <= maxStep; ky ++)
						{
							double xx = this.bestX + (kx * this.stepSize);
							double yy = this.bestY + (ky * this.stepSize);
							double yScore = this.scoreAt(this.dataSet, xx, yy);
							if(yScore > this.bestScore)
							{
								this.bestScore = yScore;
								nextX = xx;
								nextY = yy;
							}
							if(debug)
							{
								break;
							}
						}
						if(debug)
						{
							break;
						}
					}
					System.out.println(String.format(strings[16], ii, (float) this.stepSize, (float) this.bestScore));
					this.bestX = nextX;
					this.bestY = nextY;
					this.stepSize *= 0.6;
					if(debug)
					{
						break;
					}
				}
				double dX = this.bestX - this.startX;
				double dY = this.bestY - this.startY;
				final double d = Math.sqrt((dX * dX) + (dY * dY) + 0.000001);
				final double angle = Math.atan2(dY, dX);
				System.err.println(String.format(strings[12], (float) d));
				for(int ii = 0; ii < dataSet.size(); ii ++)
				{
					Record rr = dataSet.get(ii);
					rr.values().setDouble(this.trialXIdx, this.startX);
					rr.values().setDouble(this.trialYIdx, this.startY);
					if(debug)
					{
						break;
					}
				}

				Balancer.refresh(dataSet);
				dataSet.calibrated = true;
				dataSet.shiftAngle = angle;
				dataSet.shiftDistance = d;
				dataSet.centerX = this.bestX;
				dataSet.centerY = this.bestY;
				ok = true;
				break;
			}
			catch(Exception e)
			{
				ErrorLog.log(e);
				ok = false;
				errorMessage = e.getMessage();
				break;
			}
		}
	}

	protected double scoreAt(DataSet2 dataSet, double xx, double yy)
	{
		for(;;)
		{
			try
			{
				for(int ii = 0; ii < dataSet.size(); ii ++)
				{
					Record rr = dataSet.get(ii);
					rr.values().setDouble(this.trialXIdx, xx);
					rr.values().setDouble(this.trialYIdx, yy);
					if(debug)
					{
						break;
					}
				}
				Balancer.refresh(dataSet);

				AppContext3 ac = AppContext3.getInstance();
				ac.getScorer().evaluate(dataSet, this.channel, false);
				double curX = 0;
				double curY = 0;
				double curWt = 0;
				double score = 0;

				int scoreIdx = dataSet.columns().add(strings[21], strings[11], ColumnType.Double);
				int idxIn = dataSet.columns().indexOf(strings[21], this.channel);
				int tube = dataSet.columns().indexOf(strings[21], strings[19]);
				int xIdx = dataSet.columns().indexOf(strings[13], strings[20]);
				int yIdx = dataSet.columns().indexOf(strings[9], strings[20]);
				int skipIdx = -9999;
				if(dataSet.columns().contains(strings[21], strings[20]))
				{
					skipIdx = dataSet.columns().indexOf(strings[21], strings[20]);
				}

				for(int ii = 0; ii < dataSet.size(); ii ++)
				{
					Record rr = dataSet.get(ii);
					boolean skip = false;
					if((rr.excluded) || (rr.hidden) || (rr.locked) || (rr.values().isMissing(xIdx)) || (rr.values().isMissing(yIdx)))
					{
						skip = true;
					}
					if(!skip)
					{
						curX = rr.values().getDouble(this.xIdx);
						curY = rr.values().getDouble(this.yIdx);
						double diffX = xx - curX;
						double diffY = yy - curY;
						double dist = Math.sqrt(0.0001 + (diffX * diffX) + (diffY * diffY));
						curWt = this.stepFalloff / (this.stepFalloff + dist);
						score += rr.values().getDouble(scoreIdx) * curWt;
					}
					if(debug)
					{
						break;
					}
				}
				return score;
			}
			catch (Exception e)
			{
				ErrorLog.log(e);
				return 0;
			}
		}
		
	}

	@Override
	public DataSet2 getOutput(int phase) throws Exception
	{
		for (;;) {
			try {
				if((phase == 0))
				{
					return this.dataSet;
				}
				return null;
			}
			catch (Exception e)
			{
				throw e;
			}
		}
	}

	public int getChannelCount()
	{
		return 1;
	}

	public boolean hasData(int phase) throws Exception
	{
		for (;;) {
			try {
				if((phase == 0))
				{
					return (this.dataSet != null);
				}
				return false;
			}
			catch (Exception e)
			{
				throw e;
			}
		}
	}

	public String getLabelFor(int phase) throws Exception
	{
		for (;;) {
			try {
				if((phase == 0))
				{
					return strings[1];
				}
				return strings[0];
			}
			catch (Exception e)
			{
				throw e;
			}
		}
	}

	public static boolean debug;

	private static final String[] strings;

	// Decodes the XOR-obfuscated string table.
	static
	{
		String[] encoded = {
				".M2\u0009", "#C0\u0005X\u0012C(\u0009^@V.\rY\u0005Q", "3M)\u001eY\u0005\u0002/\u0009[\u0012A4LR\u0001Q|\u0002U@R=\u0002_\u000c", "3M)\u001eY\u0005\u0002/\u0009[\u0012A4", ",G*\u0009V", "'G3\u0001_\u0014P%", "3M)\u001eY\u0005\u0002/\u0009[\u0012A4", "3G=\u001eY\u0008G/LN\u0008G|\u001fU\u0015P?\u0009\u001a\u0010M/\u0005N\u0009M2LM\u0008G.\u0009\u001a\u0014J9LN\u0012C?\u0009\u001a\u000cG*\u0009V\u0013\u0002+\u0009S\u0007J|\u0001U\u0013V", "4J9LN\u0012C?\u0009I@J=\u001a_@L3LI\u000fW.\u000f_@C2\u0008\u001a\u0012G?\u0009S\u0016G.LY\u000fM.\u0008S\u000eC(\u0009I", "3M)\u001eY\u0005", "3V=\u001eN@Q?\u0003H\u0005\u0018|",
				"3A3\u001e_", "3J5\nNZ\u0002yB\u000b\u0006", "2G?\u0009S\u0016G.", "8", "9", "0C/\u001f\u001aEFfLI\u0014G,L\u001fN\u0013:@\u001a\u0013A3\u001e_@\u0007r_\\", ".M|\u0018H\u0001A9\u001f\u001a\u0014M|\u000f[\u000cK>\u001e[\u0014G", ".G5\u0018R\u0005P|\r\u001a\u0013J3\u0018\u001a\u000eM.L[@P9\u000f_\u0009T9\u001e\u001a\u0007C(\u0004_\u0012", "/D:\u001f_\u0014", "\u0005N9\u001a[\u0014K3\u0002", "4P=\u000f_"
		};
		String[] decoded = new String[22];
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
						key = 96;
						break;
					case 1:
						key = 34;
						break;
					case 2:
						key = 92;
						break;
					case 3:
						key = 108;
						break;
					default:
						key = 58;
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
}
