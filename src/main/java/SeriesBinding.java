/**
 * Binds one ChannelKind of an EditableValue to a column in the owner's two DataTables and exposes
 * that column's values row by row. The four-argument constructor finds the column named by
 * owner.buildKey in each table and copies both columns into arrays. The accessors then use the
 * live column when it was found and the copied array otherwise. setValue and setBaseValue mark the
 * binding modified, and buildRow joins all values and then all base values into an Axis.
 */
public class SeriesBinding
{
    ChannelKind source;
    String key;
    EditableValue context;
    CellLabeler view;
	double[] tableValues;
	double[] baseTableValues;
	/**
	 * Every column index stays -1 when its column is absent; the accessors test tableColumn and
	 * baseColumn to choose between the live table and the array.
	 */
	int baseValueColumn = -1;
	int baseColumn = -1;
	int valueColumn = -1;
	DataTable table;
	DataTable baseTable;
	int tableColumn = -1;
	ValueBuffer cache = new ValueBuffer();
    ChartModel owner;
	Boolean flag = false;
	Boolean modified = false;
	int sourceIndex = -1;

	/**
	 * Sets no key, tables or column indexes, so every accessor falls back to the arrays.
	 */
	public SeriesBinding(ChannelKind source, ChartModel owner, EditableValue context)
    {
		try
		{
			this.source = source;
			this.context = context;
			this.owner = owner;
			AppContext3 impl = AppContext3.getInstance();
			DataTable locationTable = impl.getLocationTable();
			DataTable attrTable = impl.getAttributeTable();

			if (attrTable != null && locationTable != null)
			{
				// The arrays are sized from the application's attribute and location row counts
				// and stay zero-filled; if either table is null they are never allocated.
				tableValues = new double[attrTable.getRowCount()];
				baseTableValues = new double[locationTable.getRowCount()];
			}
			view = new CellLabeler(this, this.owner);

		} catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
    }

	public SeriesBinding(ChannelKind source, ChartModel owner, EditableValue context, int sourceIndex)
    {
		try
		{
			this.sourceIndex = sourceIndex;
			this.source = source;
			this.context = context;
			this.owner = owner;
			baseTable = owner.getBaseTable();
			table = owner.getTable();
			key = owner.buildKey(this.sourceIndex, source);

			if (table.hasColumn(key))
			{
				tableColumn = table.getColumnIndex(key);
			}

			if (baseTable.hasColumn(key))
			{
				baseColumn = baseTable.getColumnIndex(key);
			}

			// strings[0] and strings[1] name the columns from which mapRow and mapColumn read a
			// mapped index.
			if (table.hasColumn(strings[0]))
			{
				valueColumn = table.getColumnIndex(strings[0]);
			}

			if (baseTable.hasColumn(strings[1]))
			{
				baseValueColumn = baseTable.getColumnIndex(strings[1]);
			}

			if (table != null && baseTable != null)
			{
				tableValues = new double[table.getRowCount()];
				baseTableValues = new double[baseTable.getRowCount()];

				String actualKey = owner.buildKey(this.sourceIndex, source);

				// The data is copied only when the key column exists in both tables; otherwise
				// both arrays stay all zeros.
				if (table.hasColumn(actualKey) && baseTable.hasColumn(actualKey))
				{
					int k = table.getColumnIndex(actualKey);
					int j = baseTable.getColumnIndex(actualKey);

					for (int i = 0; i < tableValues.length; i++)
					{
						tableValues[i] = table.getDouble(i, k);
					}

					for (int i = 0; i < baseTableValues.length; i++)
					{
						baseTableValues[i] = baseTable.getDouble(i, j);
					}

				}
			}
			// An exception on any earlier step skips this line, and because the catch only logs,
			// view stays null.
			view = new CellLabeler(this, this.owner);

		} catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
    }

    public CellLabeler getView()
    {
        return view;
    }

    public String getKey()
    {
        return key;
    }

    public EditableValue getContext()
    {
        return context;
    }


    @Override
    public String toString()
    {
        return source.toString();
    }


    public Boolean getFlag()
    {
        return flag;
    }

    public void setFlag(Boolean flag)
    {
        this.flag = flag;
    }

    public double[] getTableValues()
    {
        return tableValues;
    }

    public double[] getBaseTableValues()
    {
        return baseTableValues;
    }

    public ValueBuffer getBuffer()
    {
        return cache;
    }

    public void setBuffer(ValueBuffer buffer)
    {
        cache = buffer;
    }


    public ChannelKind getSource()
    {
        return source;
    }

    /**
     * Filled by the static initializer below with the two column names used by the four-argument
     * constructor.
     */
    private static final String[] strings;

	/**
	 * Without the key column this returns index unchanged; otherwise it returns the int in the
	 * value column of that row, so row 3 holding 7 maps 3 to 7.
	 */
	public int mapRow(int index) throws Exception {
		return (tableColumn < 0) ? index : table.getInt(index, valueColumn);
	}

/**
 * Reads the live cell when the key column exists, and the copied value otherwise.
 */
public double getValue(int index) throws Exception {
	return (tableColumn < 0) ? tableValues[index] : table.getDouble(index, tableColumn);
}

/**
 * Mirrors mapRow on the base table, keyed on baseColumn and reading baseValueColumn.
 */
public int mapColumn(int index) throws Exception {
	return (baseColumn < 0) ? index : baseTable.getInt(index, baseValueColumn);
}

public double getBaseValue(int index) throws Exception {
	return (baseColumn < 0) ? baseTableValues[index] : baseTable.getDouble(index, baseColumn);
}

/**
 * Writes both the live cell and the array, so either read path returns the new value.
 */
public void setValue(int index, double value) throws Exception {
	if (tableColumn >= 0) {
		table.setDouble(index, tableColumn, value);
	}

	// The array may be null when construction did not allocate it.
	if (tableValues != null) {
		tableValues[index] = value;
	}

	// modified stays true until a caller resets it through setModified.
	modified = true;
}

public void setBaseValue(int index, double value) throws Exception {
	if (baseColumn >= 0) {
		baseTable.setDouble(index, baseColumn, value);
	}

	if (baseTableValues != null) {
		baseTableValues[index] = value;
	}

	modified = true;
}

public Boolean getModified() {
	return modified;
}

public void setModified(Boolean modified) {
	this.modified = modified;
}

/**
 * The row length is the owner's value count plus its base value count; with counts 2 and 3, the
 * Axis holds values 0 to 1 and then base values 0 to 2. The counts come from the owner rather than
 * the arrays, so they must not exceed the rows available.
 */
public Axis buildRow() throws Exception {
	Axis row = new Axis();
	int rowCount = owner.getValueCount();
	int columnCount = owner.getBaseValueCount();

	for (int i = 0; i < rowCount; i = i + 1) {
		row.add(getValue(i));
	}

	for (int j = 0; j < columnCount; j = j + 1) {
		row.add(getBaseValue(j));
	}

	return row;
}

 // Decodes the XOR-masked string table, one entry per pass.
 static
 {
	// Two slots are filled, index 0 and then index 1, after which the loop exits.
	String[] result = new String[2];
	String[] target = result;
	int index = 0;
	String text = "}^\u0017\u007f\nAD";
	int mode = -1;
	decode: while (true) {
		int prev = mode;
		char[] chars = text.toCharArray();
		int len = chars.length;
		int start = 0;
		int end = len;
		char[] chars1 = chars;
		int phase;
		if (len <= 1) {
			phase = 0;
		} else {
			phase = 1;
		}
		while (true) {
			if (phase == 0) {
				char[] chars2 = chars1;
				int pos = start;
				while (true) {
					char ch = chars2[pos];
					int mask;
					// The mask cycles through five values according to the character position.
					switch (start % 5) {
					case 0:
						mask = 46;
						break;
					case 1:
						mask = 42;
						break;
					case 2:
						mask = 118;
						break;
					case 3:
						mask = 11;
						break;
					default:
						mask = 99;
						break;
					}
					chars2[pos] = (char) (ch ^ mask);
					start++;
					if (end != 0)
						break;
					chars2 = chars1;
					pos = end;
				}
				phase = 1;
				continue;
			}
			// Once every character is processed, the interned string is stored and prev selects
			// the next slot and text.
			if (end <= start) {
				String str = new String(chars1).intern();
				switch (prev) {
				case 0:
					target[index] = str;
					break decode;
				default:
					target[index] = str;
					target = result;
					index = 1;
					text = "}^\u0017\u007f\nAD";
					mode = 0;
					continue decode;
				}
			}
			phase = 0;
		}
	}
	strings = result;
 }

 /** the layer whose value this is */
 public EditableValue getValue() { return context; }

 /** which of the layer's values this is */
 public ChannelKind getChannelKey() { return source; }

 /** the value's column in short: its mean over each table's points */
 public DataAxis getAxis() throws Exception { return owner.getAxis(key); }
}
