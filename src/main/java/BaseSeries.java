import java.util.ArrayList;

/**
 * A pass over a store's records, a row each: run calls the start hook (init), then for each row the per-record
 * hook (apply) with the row's fields set, then the end hook (finish), and tells the Browsable how far it got.
 * The store is a trace header table (AppContext3.getStore: the current line's); a record's fields are its row,
 * its source (x1, y1) and receiver (x2, y2) places, their midpoint (x, y), their distance (the offset: value,
 * elapsed), its source and receiver stations (segmentStart, segmentEnd); a header the table lacks reads 0. The
 * store's cells are read by row and column through EventType's and ColumnUtil's static accessors. The tables,
 * checks and settings below are the caller's; the owner and the view are the project, which saves the columns
 * that a pass adds (AppContext3.getColumnUpdates) when it updates its views.
 */
public abstract class BaseSeries
{
	/** flags that guard a few loops and branches; nothing sets them */
	public static boolean loopBreakFlag, debug, guardFlag, breakFlag, abortLoops;

	/** the store that a series runs over now */
	protected static DataTable running;

	public int row, currentRow, index, eventData;
	public double x1, y1, x2, y2, x, y, positionX, positionY, currentX, currentY;
	public double value, currentDistance, elapsed, segmentStart, segmentEnd;
	/** the record's place in the store: its start in acquisition order */
	public double startTime;
	public float weight = 1;

	public DataTable dataTable, valueTable, nodeTable, cellTable, intervals, events;
	public int nodeXColumn, nodeYColumn, cellXColumn, cellYColumn, intervalStartColumn, intervalEndColumn, eventStartColumn, eventEndColumn;
	/** the cell that records are gridded in; the reference level (-9999: none) and the band about it */
	public double width = 1, height = 1, level = -9999, scale;
	public Browsable browsable;
	public AppContext3 owner = AppContext3.getInstance(), view = owner;

	/** the checks that a record passes (their passed), the limit count, and where a passing record is signalled */
	public ArrayList<BaseSeries> items = new ArrayList<BaseSeries>();
	public boolean passed = true, indexCheck, indexPassed, valueCheck, valuePassed, endTimeCheck, endTimePassed;
	public int limitCount, signalCount;
	public BaseSeries output;
	public Object source;

	public void init() throws Exception { }

	public void apply() throws Exception { }

	public void finish() throws Exception { }

	/** a record passed a check upstream: counted */
	public void signal(Object source, int index, float threshold) throws Exception { signalCount++; }

	public void run(DataTable store, Browsable progress) throws Exception
	{
		// The outer store is kept so that a run nested inside a hook does not leave running
		// pointing at its own store.
		DataTable before = running;
		running = dataTable = valueTable = store;
		// A null progress keeps the Browsable set earlier.
		if (progress != null)
			browsable = progress;
		try
		{
			// Looked up once per run. A missing header gives a negative index, which cell reads as
			// 0.
			int[] columns = { store.getColumnIndex("Source X"), store.getColumnIndex("Source Y"), store.getColumnIndex("Receiver X"),
				store.getColumnIndex("Receiver Y"), store.getColumnIndex(FieldSchema.SOURCE), store.getColumnIndex(FieldSchema.RECEIVER) };
			init();
			for (int r = 0; r < store.getRowCount(); r++)
			{
				row = currentRow = index = eventData = r;
				startTime = r;
				x1 = cell(r, columns[0]);
				y1 = cell(r, columns[1]);
				x2 = cell(r, columns[2]);
				y2 = cell(r, columns[3]);
				// Source (0, 0) and receiver (100, 0) give the midpoint (50, 0) and the distance
				// 100.
				x = positionX = currentX = (x1 + x2) / 2;
				y = positionY = currentY = (y1 + y2) / 2;
				value = currentDistance = elapsed = Math.hypot(x2 - x1, y2 - y1);
				segmentStart = cell(r, columns[4]);
				segmentEnd = cell(r, columns[5]);
				apply();
				if (browsable != null)
					browsable.setProgress(100.0 * (r + 1) / store.getRowCount());
			}
			finish();
		}
		finally
		{
			// Restored even when a hook throws.
			running = before;
		}
	}

	/**
	 * Reads dataTable, which run sets to its store.
	 */
	protected double cell(int row, int column) throws Exception { return column < 0 ? 0 : dataTable.getDouble(row, column); }
}
