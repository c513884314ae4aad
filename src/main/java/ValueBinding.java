/** Assigns a value to a table cell when requested. */
public class ValueBinding extends BaseSeries {
	
	protected IndexedList<LookupTable> gridMap; 
	protected int bindingIndex;
	protected ColumnType valueType;
	protected double scale;
	protected boolean useGrid = false;
	protected boolean useTable = false;
	public boolean alwaysApply = true;
	protected IndexedList<FeatureSample> tableMap;
	protected int featureIndex = -9999;
	protected int targetIndex = -9999;
	private static final String[] keys;
	
	public ValueBinding(Browsable grid, DataTable2 dataTable, IndexedList<FeatureSample> itemSample, String bindingColumn) {
		try {
			useTable = true;
			browsable = grid;
			tableMap = itemSample;
			bindingIndex = dataTable.getColumnIndex(bindingColumn);
			valueType = dataTable.getColumnKind(bindingIndex);
		} catch (Exception ex) { ErrorLog.log(ex); } 
	}
	
	public ValueBinding(Browsable grid, double cellScale, DataTable2 dataTable, IndexedList<LookupTable> gridMap, String bindingColumn) {
		try {
			useGrid = true;
			browsable = grid;
			scale = cellScale;
			this.gridMap = gridMap;
			bindingIndex = dataTable.getColumnIndex(bindingColumn);
			valueType = dataTable.getColumnKind(bindingIndex);
		} catch (Exception ex) { ErrorLog.log(ex); } 
	}
	
	@Override
	public void init() throws Exception { }
	
	@Override
	public void apply() throws Exception { try {
		int existingValue = dataTable.getInt(row, bindingIndex);
		if (existingValue >= -800 && alwaysApply == false) { return; }
		if ((useTable == true)) {
			if (featureIndex < 0) { featureIndex = ColumnUtil.indexOf(keys[1]); }
			if (targetIndex < 0) { targetIndex = dataTable.getColumnIndex(keys[0]); }
			int name = ColumnUtil.valueAt(index, featureIndex);
			int target = dataTable.getInt(row, targetIndex);
			if (tableMap.contains(name) == false) { return; }
			FeatureSample sample = (FeatureSample) tableMap.get(name);
			if (sample.matches(target) == true) {
				if (valueType == ColumnType.Float) { dataTable.setFloat(row, bindingIndex, sample.value); }
				if (valueType == ColumnType.Int) { dataTable.setInt(row, bindingIndex, (int) sample.value); }
			}
		}
		if (useGrid == true) {
			int x1 = (int) (0.5 + scale * this.x1);
			int y1 = (int) (0.5 + scale * this.y1);
			int x2 = (int) (0.5 + scale * this.x2);
			int y2 = (int) (0.5 + scale * this.y2);
			if (gridMap.contains(x1, y1)) {
				LookupTable table = (LookupTable) gridMap.get(x1, y1);
				if (table.lookup(x2, y2) == true) {
					if (valueType == ColumnType.Float) { dataTable.setFloat(row, bindingIndex, table.lastValue); }
					if (valueType == ColumnType.Int) { dataTable.setInt(row, bindingIndex, (int) table.lastValue); }
				}
			}
		}
	} catch (Exception ex) { ErrorLog.log(ex); throw ex; } }
	
	static {
		String[] strings = new String[2];
		strings[0] = decode("\u0019\u0003Y{#=\u0003H");
		strings[1] = decode("\u0018\u0009Ol).");
		keys = strings;
	}
	
	/** XOR-decodes an embedded string. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int j = 0; j < chars.length; j++) {
			int key;
			switch (j % 5) {
				case 0: key = 75; break;
				case 1: key = 102; break;
				case 2: key = 58; break;
				case 3: key = 30; break;
				default: key = 74; break;
			}
			chars[j] = (char) (chars[j] ^ key);
		}
		return new String(chars).intern();
	}
}
