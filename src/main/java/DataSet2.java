import java.util.ArrayList;

/** A gather of trace records, their header values laid out by the set's field schema. */
public class DataSet2
{
	protected final FieldSchema schema = new FieldSchema();
	protected final ArrayList<Record> records = new ArrayList<Record>();

	public DataSet2()
	{
		schema.setDefaults();
		schema.data = this;
	}

	public FieldSchema getSchema() { return schema; }

	/** starts a new batch of records; keep holds the records already there */
	public void begin(boolean keep)
	{
		if (!keep)
			records.clear();
	}

	public Record newRecord()
	{
		// A record's index is its position when it is made, and its value count is the schema's
		// size at that moment. Fields added later need refreshRecords. Sorting reorders the list
		// without changing this index.
		Record record = new Record(records.size(), schema.size());
		records.add(record);
		return record;
	}

	public int getCount() { return records.size(); }

	public Record getRecord(int index) { return records.get(index); }

	/** each record is a series of the set */
	public int getSeriesCount() { return getCount(); }

	public Record getSeries(int index) { return getRecord(index); }

	/** the set's fields, to find one by name */
	public FieldSchema getIndex() { return schema; }

	public Record getItem(int index) { return getRecord(index); }

	/** the values of the fields that this set's records were grouped on (ItemList2): first key, second key */
	public double[] keys = new double[0];

	/** how a view shows the set: the background colour, and the second highlight option of HighlightPanel */
	public java.awt.Color backgroundColor;
	public boolean secondOption;

	/** the view projection that AngleSettingsPanel sets, null until then */
	protected Projection projection;
	/** PhaseCalibrator's result: whether it found a centre, its shift from the start and the centre */
	public boolean calibrated;
	public double shiftAngle, shiftDistance, centerX, centerY;

	public void setProjection(Projection projection) { this.projection = projection; }

	public Projection getProjection() { return projection; }

	public int size() { return getCount(); }

	public int getRecordCount() { return getCount(); }

	public int recordCount() { return getCount(); }

	public int getRowCount() { return getCount(); }

	public Record get(int index) { return getRecord(index); }

	public Record addRecord() { return newRecord(); }

	public void reset(boolean keep) { begin(keep); }

	public FieldSchema getColumns() { return schema; }

	public FieldSchema columns() { return schema; }

	public FieldSchema getHeader() { return schema; }

	public FieldSchema getMetadata() { return schema; }

	/** drops the records (the flag is the caller's: the fields stay) */
	public void clear(boolean flag) { begin(false); }

	// The gridding's and the table tools' names: the records as nodes, their fields as a Table, the plot style

	protected final PlotStyle2 plotStyle = new PlotStyle2();
	public boolean modified;

	public FieldSchema schema() { return schema; }

	public int getNodeCount() { return getCount(); }

	public Record getNode(int index) { return getRecord(index); }

	public PlotStyle2 getPlotStyle() { return plotStyle; }

	public void setModified(boolean modified) { this.modified = modified; }

	/** the fields as a Table ("group name" split at its first space), a field's index that of its value in the records; a column that it ensures is added to the fields */
	public Table table() throws Exception
	{
		DataTable2 columns = new DataTable2();
		for (int f = 0; f < schema.size(); f++)
			columns.addColumn(schema.get(f).name, schema.get(f).valueType);
		return new Table(columns)
		{
			@Override
			public int ensureColumn(String group, String name, ColumnType type) throws Exception
			{
				// The field goes into the schema before the column goes into the table, so the two
				// stay in step.
				schema.addColumn(group, name, type);
				return super.ensureColumn(group, name, type);
			}
		};
	}

	/** sorts the records on the field of the first group and name, then the second's; descending when order is 1 */
	public void sort(int order, String group1, String name1, String group2, String name2)
	{
		int first = schema.indexOf(group1, name1), second = schema.indexOf(group2, name2);
		// Ties on the first field are broken by the second. An order of 1 reverses both keys; any
		// other value sorts ascending.
		java.util.Comparator<Record> comparator = java.util.Comparator.<Record>comparingDouble(r -> r.getDouble(first)).thenComparingDouble(r -> r.getDouble(second));
		records.sort(order == 1 ? comparator.reversed() : comparator);
	}

	/** the spectrogram's names: each record is a channel */
	public int getChannelCount() { return getCount(); }

	public Record getChannel(int index) { return getRecord(index); }

	/** the set's statistics, by group and name (TrackStats reads them) */
	protected final Table table = new Table();

	/** whether the set holds the records that were asked for (ResultsBrowserPanel clears it, AppContext3.load sets it) */
	protected boolean populated;
	/** the labels that a view of the set shows, from the first index set */
	protected final java.util.ArrayList<String> labels = new java.util.ArrayList<String>();

	public void setPopulated(boolean populated) { this.populated = populated; }

	public void setLabels(int first, String... texts)
	{
		// Pads with empty labels until the list reaches first + texts.length. For example, first 3
		// with two texts on an empty list gives five entries, with indices 3 and 4 filled.
		while (labels.size() < first + texts.length)
			labels.add("");
		for (int i = 0; i < texts.length; i++)
			labels.set(first + i, texts[i]);
	}

	/**
	 * The set's table of fields by group and name: the statistics that TrackStats reads, and ShotPanel's two key
	 * lists, each field of the set a group (the first key) holding the other fields (the second key).
	 */
	public Table getTable() throws Exception
	{
		// Covers every ordered pair of distinct fields: n fields give n*(n-1) calls, 12 for 4
		// fields, and these run again on every call.
		for (int first = 0; first < schema.size(); first++)
			for (int second = 0; second < schema.size(); second++)
				if (second != first)
					table.ensureColumn(schema.get(first).name, schema.get(second).name, schema.get(second).valueType);
		return table;
	}

	// SimulationRunner's columns of each layer (from 1) and the records' values laid out anew

	public int[] lowerBoundColumns = new int[20], upperBoundColumns = new int[20], offsetColumns = new int[20], correctionColumns = new int[20];
	public int[] baseColumns = new int[20], phaseColumns = new int[20], amplitudeColumns = new int[20], secondPhaseColumns = new int[20], secondAmplitudeColumns = new int[20];

	/** each record gets a value (missing) for each field that the schema gained */
	public void refreshRecords()
	{
		for (Record record : records)
			if (record.values.length < schema.size())
				record.setDouble(schema.size() - 1, Double.NaN);
	}

	// CrossSection's and DataSetFile's names: a series is a record; the set is its own key (HvaComputeTask hands it to the flow)

	public Record addSeries() { return newRecord(); }

	public int seriesCount() { return getCount(); }

	public DataSet2 getKey() { return this; }
}
