import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * A header mapping: the fields read from each 240-byte SEG-Y trace header, each a
 * FixedWidthRecord (name, byte position from 0 in sequence, type in valueType).
 * readRecord reads a header's fields into a record of the data set whose schema was
 * loaded; the listeners hear when the fields are loaded and when records were read.
 */
public class FieldSchema
{
	public static final String SOURCE = "Source";
	public static final String RECEIVER = "Receiver";
	public static final String ELEVATION_SCALAR = "Elevation scalar";
	public static final String COORDINATE_SCALAR = "Coordinate scalar";
	public static final String TRACE = "Trace";

	public boolean autoStart = true;

	protected final ArrayList<FixedWidthRecord> fields = new ArrayList<FixedWidthRecord>();
	protected final ChangeNotifier notifier = new ChangeNotifier();
	/**
	 * Only load(FieldSchema) sets the data set. Until then, readRecord and update have no data set
	 * to write to.
	 */
	protected DataSet2 data;
	protected boolean active = false;

	/** the fields of the SEG-Y rev 1 trace header that the program uses */
	public void setDefaults()
	{
		// Listeners are not told, and active is left as it was.
		fields.clear();
		add("Trace", 1, ColumnType.Int);
		add("FFID", 9, ColumnType.Int);
		add(RECEIVER, 13, ColumnType.Int);
		add(SOURCE, 17, ColumnType.Int);
		add("CDP", 21, ColumnType.Int);
		add("Offset", 37, ColumnType.Int);
		add("Receiver elevation", 41, ColumnType.Int);
		add("Source elevation", 45, ColumnType.Int);
		add(ELEVATION_SCALAR, 69, ColumnType.Short);
		add(COORDINATE_SCALAR, 71, ColumnType.Short);
		add("Source X", 73, ColumnType.Int);
		add("Source Y", 77, ColumnType.Int);
		add("Receiver X", 81, ColumnType.Int);
		add("Receiver Y", 85, ColumnType.Int);
	}

	/** a field at the SEG-Y byte number (from 1) */
	public FixedWidthRecord add(String name, int byteNumber, ColumnType type)
	{
		FixedWidthRecord field = new FixedWidthRecord();
		field.name = name;
		// Byte numbers count from 1 and positions from 0, so byte 13 is position 12. Byte number 0
		// gives -1, which marks a column with no header byte.
		field.sequence = byteNumber - 1;
		field.valueType = type;
		fields.add(field);
		return field;
	}

	public int size() { return fields.size(); }

	public FixedWidthRecord get(int index) { return fields.get(index); }

	/** the index of the named field, or -1 */
	public int indexOf(String name)
	{
		for (int i = 0; i < fields.size(); i++)
			if (fields.get(i).name.equals(name))
				return i;
		return -1;
	}

	public ChangeNotifier getNotifier() { return notifier; }

	/** takes the fields of the other schema, and reads into the records of its data set */
	public void load(FieldSchema other)
	{
		fields.clear();
		// Only the name, byte and type are copied. Display type, width, null policy and decimals
		// are not.
		for (FixedWidthRecord field : other.fields)
			add(field.name, field.sequence + 1, field.valueType);
		// After this, both schemas read into the same data set.
		data = other.data;
		active = false;
		notifier.fire(this, null);
	}

	public boolean isLoaded() { return !fields.isEmpty(); }

	/** whether records were read since the fields were loaded */
	public boolean isActive() { return active; }

	/** the value of field index in the trace header that starts at offset */
	public double readValue(ByteBuffer buffer, int offset, int index)
	{
		FixedWidthRecord field = fields.get(index);
		int position = offset + field.sequence;
		switch (field.valueType)
		{
			// These are absolute reads in the buffer's byte order, so the buffer's position does
			// not move. Int, and any other type, reads four bytes.
			case Short: return buffer.getShort(position);
			case Float: return buffer.getFloat(position);
			case FloatIBM: return SampleFormat.ibmToFloat(buffer.getInt(position));
			case Double: return buffer.getDouble(position);
			default: return buffer.getInt(position);
		}
	}

	/** reads the fields of the trace header at offset into record index of the data set */
	public void readRecord(ByteBuffer buffer, int offset, int index)
	{
		Record record = data.getRecord(index);
		for (int i = 0; i < fields.size(); i++)
			if (fields.get(i).sequence >= 0)
				record.values[i] = readValue(buffer, offset, i);
		// Listeners hear only at the first record read after a load, and later reads stay quiet.
		if (!active)
		{
			active = true;
			notifier.fire(this, null);
		}
	}

	/** the index of the column of a group and a name ("Source X" is Source, X; a field of the trace itself, like Offset, is also Trace, Offset), or -1 */
	public int indexOf(String group, String name)
	{
		int index = indexOf(group + " " + name);
		// Source, X finds "Source X". Trace, Offset finds no "Trace Offset" and falls back to
		// "Offset". Only TRACE has this fallback.
		return index >= 0 || !group.equals(TRACE) ? index : indexOf(name);
	}

	public int find(String group, String name) { return indexOf(group, name); }

	public boolean contains(String group, String name) { return indexOf(group, name) >= 0; }

	/** the column's type, or null when there is no such column */
	public ColumnType typeOf(String group, String name)
	{
		int index = indexOf(group, name);
		return index < 0 ? null : fields.get(index).valueType;
	}

	/** the index of the column, added (read from no header byte) when it is not there */
	public int addColumn(String group, String name, ColumnType type)
	{
		int index = indexOf(group, name);
		if (index >= 0)
			return index;
		add(group + " " + name, 0, type);
		return fields.size() - 1;
	}

	/** the item (field) of a group and a name, added at byte 1 when it is not there */
	public FixedWidthRecord getItem(String group, String name)
	{
		int index = indexOf(group, name);
		// Unlike addColumn, a field added here is read from the header's first four bytes.
		return index >= 0 ? fields.get(index) : add(group + " " + name, 1, ColumnType.Int);
	}

	public FixedWidthRecord createItem(String group, String name, ColumnType valueType, ColumnType displayType, int width, NullPolicy policy, int decimals)
	{
		// This always adds, even when the name exists. indexOf then finds the earlier field.
		FixedWidthRecord item = add(group + " " + name, 1, valueType);
		item.displayType = displayType;
		item.width = width;
		item.qualityCode = policy;
		item.decimals = decimals;
		return item;
	}

	/** reads a mapping file: a line a field, its name, byte number (from 1) and type, split by commas */
	public void load(String path) throws java.io.IOException
	{
		// Fields are cleared before reading. If the file can't be read, or a byte number is not a
		// number, only the fields read so far remain and listeners are not told.
		fields.clear();
		for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(path)))
		{
			String[] parts = line.split(",");
			// A line is skipped unless it has exactly three parts and its type matches a
			// ColumnType's Description.
			if (parts.length == 3)
				for (ColumnType type : ColumnType.values())
					if (type.Description.equalsIgnoreCase(parts[2].trim()))
						add(parts[0].trim(), Integer.parseInt(parts[1].trim()), type);
		}
		active = false;
		notifier.fire(this, null);
	}

	public boolean hasColumn(String group, String name) { return contains(group, name); }

	public boolean hasItem(String group, String name) { return contains(group, name); }

	public FixedWidthRecord findItem(String group, String name) { return getItem(group, name); }

	public int add(String group, String name, ColumnType type) { return addColumn(group, name, type); }

	// The jobs' names: a trace writer's field at its byte (from 0) of the trace header, and a data set's column

	public FixedWidthRecord addField(String group, String name, ColumnType valueType, ColumnType displayType, int offset, NullPolicy policy, int decimals)
	{
		FixedWidthRecord field = createItem(group, name, valueType, displayType, 0, policy, decimals);
		// The offset counts from 0 and replaces the byte 1 that createItem set.
		field.sequence = offset;
		return field;
	}

	/**
	 * This adds the column when it is missing, just as addColumn does.
	 */
	public int indexOf(String group, String name, ColumnType type) { return addColumn(group, name, type); }

	public int findColumn(String group, String name) { return indexOf(group, name); }

	public int getColumnIndex(String group, String name) { return indexOf(group, name); }

	public int columnIndex(String group, String name, ColumnType type) { return addColumn(group, name, type); }

	/** the field of each of the table's columns, by its name, added (read from no header byte) where it is missing */
	public int[] fieldsOf(DataTable table) throws Exception
	{
		int[] indexes = new int[table.getColumnCount()];
		for (int c = 0; c < indexes.length; c++)
		{
			// Columns are matched by their whole name, without the Trace fallback.
			indexes[c] = indexOf(table.getColumnName(c));
			if (indexes[c] < 0)
			{
				add(table.getColumnName(c), 0, table.getColumnKind(c));
				indexes[c] = fields.size() - 1;
			}
		}
		return indexes;
	}

	/** reads the fields of a trace header (its bytes, in the byte order) into record index of the data set, which grows to hold it */
	public void update(byte[] bytes, int index, java.nio.ByteOrder order)
	{
		// With 3 records and index 5, this makes three new records, numbered 3 to 5.
		while (data.getCount() <= index)
			data.newRecord();
		readRecord(ByteBuffer.wrap(bytes).order(order), 0, index);
	}
}
