import javax.swing.JComponent;

public class DataPanel extends Action implements ActionSource {

	protected SampleBuffer mixer = new SampleBuffer();
	protected DataSet2 currentData = null;
	protected float[] samples = null;
	public static boolean traceFlag;
	
	public DataPanel() {
		try {
			title = labels[0];
			description = labels[1];
			id = labels[2];
			editable = true;
		} catch (Exception ex) { ErrorLog.log(ex); }
	}
	
	@Override
	public String getKey() { return labels[5]; }
	
	public void accept(Object message) { }
	
	@Override
	public void reset() { }
	
	@Override
	public boolean initialized() { return false; }
	
	@Override
	public JComponent getView() throws Exception { return null; }

	protected void loadData(DataSet2 dataSet) throws Exception {
		boolean singlePass = traceFlag;
		try {
			currentData = dataSet;
			int i = 0;
			// with the trace flag set, only the first record is processed
			do {
				if (i >= dataSet.size()) { return; }
				Record rowRecord = dataSet.get(i);
				if (rowRecord.hasBuffer()) {
					SignalBuffer buffer = rowRecord.getBuffer();
					if (samples == null) { samples = new float[buffer.size()]; }
					if (samples.length != buffer.size()) { samples = new float[buffer.size()]; }
					buffer.getSamples(samples);
					mixer.process(samples);
					buffer.setSamples(samples, samples.length);
				}
				i++;
			} while (!singlePass);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			ok = false; 
			errorMessage = ex.getMessage(); 
		}
	}
	
	public int getChannelCount() { return 1; }
	
	public boolean hasData(int index) throws Exception {
		if (index != 0) { return false; } else { return currentData != null; }
	}
	
	public String getLabel(int index) throws Exception { 
		return (index == 0) ? labels[4] : labels[3]; 
	}
	
	@Override
	public DataSet2 getData(int index) throws Exception {
		return (index == 0) ? currentData : null;
	}
	
	private static final String[] labels;
	static {
		String[] strings = new String[6];
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		strings[4] = decode("");
		strings[5] = decode("");
		labels = strings;
	}
	
	/** XOR-decodes an embedded string. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int j = 0; j < chars.length; j++) {
			int key;
			switch (j % 5) {
				case 0: key = 111; break;
				case 1: key = 5; break;
				case 2: key = 25; break;
				case 3: key = 27; break;
				default: key = 127; break;
			}
			chars[j] = (char) (chars[j] ^ key);
		}
		return new String(chars).intern();
	}
	
}
