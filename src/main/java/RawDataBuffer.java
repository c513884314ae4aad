import java.nio.ByteBuffer;

import javax.swing.table.AbstractTableModel;

/**
 * The trace headers of a SEG-Y file as words of one type (DataSliceViewPanel's table): a row for
 * each word, its byte number (from 1), then a column for each of up to eight traces from the index.
 */
public class RawDataBuffer extends AbstractTableModel
{
	public static final int TRACES = 8;

	protected final Object owner;
	protected ColumnType type = ColumnType.Int;
	protected ByteBuffer data;
	protected int first, count, size;

	public RawDataBuffer(Object owner)
	{
		this.owner = owner;
	}

	/** Short, Int, Float or FloatIBM */
	public void setType(ColumnType type)
	{
		this.type = type;
		fireTableDataChanged();
	}

	/** the file's bytes (from its start, in its byte order), the trace index shown first, the bytes of a trace and the number of traces */
	public void load(ByteBuffer data, int index, int recordSize, int records)
	{
		this.data = data;
		// Clamps the index to an existing trace, e.g. 5 traces and index 9 give first 4 and count
		// 1; no traces give first 0 and count 0.
		first = Math.max(0, Math.min(index, records - 1));
		count = Math.max(0, Math.min(TRACES, records - first));
		size = recordSize;
		fireTableStructureChanged();
	}

	/**
	 * Traces follow the file header at a fixed size each, e.g. first 3 and trace 2 start at
	 * FILE_HEADER_SIZE + 5 * size.
	 */
	protected int position(int trace) { return DataFile.FILE_HEADER_SIZE + (first + trace) * size; }

	/** the header of the trace at the index */
	public byte[] toBytes()
	{
		byte[] bytes = new byte[DataFile.TRACE_HEADER_SIZE];
		if (count > 0)
			data.duplicate().position(position(0)).get(bytes);
		return bytes;
	}

	protected int wordSize() { return type == ColumnType.Short ? 2 : 4; }

	@Override
	public int getRowCount() { return count == 0 ? 0 : DataFile.TRACE_HEADER_SIZE / wordSize(); }

	@Override
	public int getColumnCount() { return count + 1; }

	/**
	 * Trace numbers count from 1: column 1 with first 0 is "Trace 1".
	 */
	@Override
	public String getColumnName(int column) { return column == 0 ? "Byte" : "Trace " + (first + column); }

	@Override
	public Object getValueAt(int row, int column)
	{
		int at = row * wordSize();
		if (column == 0)
			return at + 1;
		at += position(column - 1);
		switch (type)
		{
			case Short: return data.getShort(at);
			case Float: return data.getFloat(at);
			case FloatIBM: return SampleFormat.ibmToFloat(data.getInt(at));
			default: return data.getInt(at);
		}
	}
}
