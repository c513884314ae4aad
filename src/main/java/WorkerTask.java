/**
 * Feeds a DataSet as a series: init begins the data set, then each apply adds the inherited
 * position, size, weight and value, skipping negative weights; failures are logged and rethrown.
 */
public class WorkerTask extends BaseSeries {
	
	protected DataSet dataSet;
	
	public WorkerTask(DataSet dataSet) {
		try {
			this.dataSet = dataSet;
		} catch (Exception ex) { ErrorLog.log(ex); }
	}

	@Override
	public void init() throws Exception {
		try {
			dataSet.begin();
		} catch (Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override
	public void apply() throws Exception {
		try {
			if(weight < 0.0f) return;
			dataSet.add(x, y, width, height, weight, (float) value);
		} catch (Exception ex) { ErrorLog.log(ex); throw ex; }
	}
}
