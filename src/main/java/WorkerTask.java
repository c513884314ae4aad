public class WorkerTask extends BaseSeries {
	
	protected DataSet worker;
	
	public WorkerTask(DataSet dataSet) {
		try {
			worker = dataSet;
		} catch (Exception ex) { ErrorLog.log(ex); }
	}

	@Override
	public void init() throws Exception {
		try {
			worker.begin();
		} catch (Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override
	public void apply() throws Exception {
		try {
			if(weight < 0.0f) return;
			worker.add(x, y, width, height, weight, (float) value);
		} catch (Exception ex) { ErrorLog.log(ex); throw ex; }
	}
}
