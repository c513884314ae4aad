public class HvaComputeTask extends PersistentItem
{
	public ProcessWindow dataset;
	public ProfileParameters engine;
	public CrossSection traceSet;
	public boolean storeResults;
	protected float[][] hvaValues;
	public double[] offsets;
	public ActionContext converter;
	public boolean computeHva;
	public static int creationCount;

	public float[][] getHvaResult() {
		return this.hvaValues;
	}

	@Override
	protected void onLoaded() {
	}

	@Override
	public boolean run(StatusReporter reporter) {
		int i = creationCount;
		try {
			AppContext3 app = AppContext3.current();
			DataSet2 pointData = new DataSet2();
			try {
				this.engine.init(this.traceSet.getPointCount(), this.traceSet.getHeaderInfo());
				if (this.computeHva)
					this.hvaValues = new float[this.traceSet.getPointCount()][this.engine.getSize()];
			} catch (Exception localException1) {
				throw localException1;
			}
			for (int j = 0; j < this.traceSet.getPointCount(); j++) {
				pointData.setModified(false);
				this.traceSet.loadPoint(j, pointData);
				app.process(pointData, true, true);
				app.finish(pointData);
				DataSet2 converted = this.converter.convert(pointData.getKey());
				try {
					this.dataset.load(converted, true);
					this.engine.setGeometry(80, 8);
					if (this.storeResults)
						this.engine.setup(j, this.traceSet.getHeaderInfo());
				} catch (Exception localException2) {
					throw localException2;
				}
				try {
					if (this.computeHva)
						this.engine.setValues(this.offsets[j], this.hvaValues[j]);
				} catch (Exception localException3) {
					throw localException3;
				}
				reporter.setProgress(100.0 * j / this.traceSet.getPointCount());
				if (i != 0)
					break;
			}
			try {
				if (this.storeResults)
					this.traceSet.getHeaderInfo().commit();
			} catch (Exception localException4) {
				throw localException4;
			}
			try {
				if (this.storeResults)
					EventBus.publish(EventType.ProfileSemblanceRecomputed, null, null);
			} catch (Exception localException5) {
				throw localException5;
			}
			try {
				if (this.computeHva) {
					this.traceSet.grid = this.hvaValues;
					this.traceSet.extra = this.engine.getMaxSemblance();
					this.traceSet.zeroOffset = this.engine.getOffset();
					EventBus.publish(EventType.HvaComputed, this, null);
				}
				return true;
			} catch (Exception localException6) {
				throw localException6;
			}
		} catch (Exception localException7) {
			ErrorLog.log(localException7);
			this.description = localException7.getMessage();
			this.visible = true;
		}
		return false;
	}

	public HvaComputeTask() {
		int i = creationCount;
		this.dataset = new ProcessWindow();
		this.engine = new ProfileParameters(this.dataset);
		this.storeResults = true;
		this.computeHva = false;
		this.locked = true;
		this.typeName = defaultLabel;
		this.readOnly = false;
		this.maxLength = 512;
		if (i != 0)
			AppContext3.sessionCount += 1;
	}

	private static final String defaultLabel;

	static {
		char[] arrayOfChar = "GA\u000fTYuJ\u0001S\u0015{BBW\u0015wV\rEF9W\u0007UA}K\u000c".toCharArray();
		for (int j = 0; j < arrayOfChar.length; j++) {
			int k = arrayOfChar[j];
			switch (j % 5) {
			case 0:
				k ^= 20;
				break;
			case 1:
				k ^= 36;
				break;
			case 2:
				k ^= 98;
				break;
			case 3:
				k ^= 54;
				break;
			default:
				k ^= 53;
			}

			arrayOfChar[j] = (char) k;
		}
		defaultLabel = new String(arrayOfChar).intern();
	}
}
