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
			category = labels[2];
			editable = true;
		} catch (Exception ex) { ErrorLog.log(ex); }
	}
	
	@Override
	public String getKey() { return labels[5]; }
	
	public void onChange(Object message) { }
	
	@Override
	public void reset() { }
	
	@Override
	public boolean hasPanel() { return false; }
	
	@Override
	public JComponent getPanel() throws Exception { return null; }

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
	public DataSet2 getOutput(int index) throws Exception {
		return (index == 0) ? currentData : null;
	}
	
	private static final String[] labels;
	static {
		String[] strings = new String[6];
		strings[0] = decode(";wxx\u001aOhpc");
		strings[1] = decode("\"la~\u000cO`xx\u0017Oqkz\u001c\n%nr\u000b\u0007%ms\u001aOqkz\u001c\n%{~\u0019\u0000w|;\u0016\u001b)9s\u001e\u0003c9t\u0019O`xx\u0017");
		strings[2] = decode(")luo\u001a\u001d");
		strings[3] = decode("!jw~");
		strings[4] = decode("\"la~\u001bOqkz\u001c\nv");
		strings[5] = decode("\u0009ivlQ\u001bwxx\u001a\"la");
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
