import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Writes a table's rows in block files in a folder, one block a write: NAME, the block's number of as many
 * digits as asked, and ColumnTable's suffix. Reads the rows back, by their place among all rows written,
 * into the records of a DataSet2, each column a field of its name.
 */
public class TileWriter
{
	protected final String folder;
	protected final String name;
	protected final int digits;
	protected final ArrayList<Integer> blockRows = new ArrayList<Integer>();
	protected int totalCount = 0;

	/** the table is the one whose rows each write hands in */
	public TileWriter(String folder, String name, DataTable table, int digits)
	{
		this.folder = folder;
		this.name = name;
		this.digits = digits;
		new File(folder).mkdirs();
	}

	public String getBlockPath(int block)
	{
		// Digits pads the block number with zeros, e.g. digits 3 and block 7 give NAME007 and the
		// suffix; numbers wider than digits just print longer.
		return new File(folder, name + String.format("%0" + digits + "d", block) + ColumnTable.SUFFIX).getPath();
	}

	/** writes the table's rows as the next block */
	public void write(DataTable rows) throws Exception
	{
		// The block number is the count of blocks before this one, so the path must be taken
		// before the row count is added.
		rows.writeFile(getBlockPath(blockRows.size()));
		blockRows.add(rows.getRowCount());
		totalCount += rows.getRowCount();
	}

	/** ends the writing, telling the log (when there is one) what was written */
	public void close(Logger log)
	{
		if (log != null)
			log.info(totalCount + " rows in " + blockRows.size() + " blocks of " + name + " in " + folder);
	}

	public void finish(Logger log) { close(log); }

	public int getTotalCount() { return totalCount; }

	/** the rows of the largest block */
	public int getBlockSize()
	{
		// Starts at 1, so with no blocks or only empty ones the size is 1, never 0.
		int size = 1;
		for (int rows : blockRows)
			size = Math.max(size, rows);
		return size;
	}

	/** adds the rows from offset, count of them or as many as there are, to the set's records */
	public void read(DataSet2 set, int offset, int count) throws Exception
	{
		int first = 0;
		for (int block = 0; block < blockRows.size() && first < offset + count; first += blockRows.get(block++))
		{
			// First is the place of the block's first row; blocks ending at or before offset are
			// skipped. With blocks of 100 and 100, offset 150 and count 20, block 0 is skipped and
			// rows 50 to 69 of block 1 are read.
			if (first + blockRows.get(block) <= offset)
				continue;
			ColumnTable rows = new ColumnTable();
			rows.readFile(getBlockPath(block));
			int[] fields = set.getSchema().fieldsOf(rows);
			for (int row = Math.max(0, offset - first); row < rows.getRowCount() && first + row < offset + count; row++)
			{
				Record record = set.newRecord();
				// Fields the block lacks and text columns stay NaN.
				java.util.Arrays.fill(record.values, Double.NaN);
				for (int c = 0; c < fields.length; c++)
					record.setDouble(fields[c], rows.getColumnKind(c) == ColumnType.Text ? Double.NaN : rows.getDouble(row, c));
			}
		}
	}
}
