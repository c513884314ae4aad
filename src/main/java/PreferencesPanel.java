import javax.swing.JComponent;

public class PreferencesPanel extends Action {

	protected DataSet2 data = null;
	
	public PreferencesPanel() {
		try {
			title = labels[2];
			description = labels[1];
			category = labels[0];
			enabled = true;
			editable = false;
		} catch (Exception ex) { ErrorLog.log(ex); }
	}
	
	@Override
	public String getKey() { return labels[6]; }
	
	public void savePreference(String preference) {
		try {
			Settings.put(labels[5], preference);
		} catch (Exception ex) { ErrorLog.log(ex); }
	}
	
	@Override
	public void reset() { }
	
	@Override
	public boolean hasPanel() { return false; }
	
	@Override
	public JComponent getPanel() throws Exception { return null; }

	protected void loadData(DataSet2 dataSet) throws Exception {
		int counter = TraceCounter.count;
		try {
			data = dataSet;
			String recipe = Settings.get(labels[5], "");
			AppContext3 context = AppContext3.getInstance();
			if (context.isReady() == false) { return; }
			context.getWorkspace().getImporter().apply(data, recipe);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			ok = false; 
			errorMessage = ex.getMessage(); 
		}
		if (AppContext3.traceLevel != 0) { counter++; TraceCounter.count = counter; }
	}
	
	public int getChannelCount() {
		return 1;
	}
	
	public boolean hasData(int index) throws Exception {
		if (index != 0) { return false; } else { return data != null; }
	}

	public String getLabel(int index) throws Exception {
		return (index == 0) ? labels[3] : labels[4];
	}
	
	@Override
	public DataSet2 getOutput(int index) throws Exception {
		return (index == 0) ? data : null;
	}

	private static final String[] labels;
	static {
		String[] strings = new String[7];
		strings[0] = decode("eP.f\u007f");
		strings[1] = decode("mN.\u007fbIM~gcI\u001e-gd^[:3bAN1a\u007f\u000cL;pb\\[~gd\u000cJ6v+XL?pn_");
		strings[2] = decode("eS.|yX\u001e,vhEN;");
		strings[3] = decode("xL?pn_");
		strings[4] = decode("bQ0v");
		strings[5] = decode("JR1d%ES.|yXl;pb\\[");
		strings[6] = decode("JR1d%ES.|yXl;pb\\[");
		labels = strings;
	}
	
	/** XOR-decodes an embedded string. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int j = 0; j < chars.length; j++) {
			int key;
			switch (j % 5) {
				case 0: key = 44; break;
				case 1: key = 62; break;
				case 2: key = 94; break;
				case 3: key = 19; break;
				default: key = 11; break;
			}
			chars[j] = (char) (chars[j] ^ key);
		}
		return new String(chars).intern();
	}
	
}
