import java.util.ArrayList;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;

/**
 * The results of the gather search in two columns, the line and the key (FFID). ResultTableModel2 and
 * GridTableModel are its other names: the results tables of TableViewWide and TablePanel2.
 */
public class ResultTableModel extends AbstractTableModel
{
	/**
	 * Column order matters: getValueAt returns the line for column 0 and the key otherwise.
	 */
	protected static final String[] COLUMNS = { "Line", AppContext3.GATHER_KEY };

	/** the screen whose table shows the model */
	protected final JComponent owner;

	public final Search search = new Search();

	public ResultTableModel(JComponent owner)
	{
		this.owner = owner;
	}

	@Override
	public int getRowCount() { return search.results.size(); }

	@Override
	public int getColumnCount() { return COLUMNS.length; }

	@Override
	public String getColumnName(int column) { return COLUMNS[column]; }

	@Override
	public Object getValueAt(int row, int column)
	{
		QueryResults result = search.results.get(row);
		return column == 0 ? result.source : (Object) result.key;
	}

	/** The search for the gathers of the open project: one result for each FFID of each line. */
	public static class Search
	{
		public final ArrayList<QueryResults> results = new ArrayList<QueryResults>();

		/** the check box of the search sets it; no file says what it filters */
		public boolean filtered;

		/** lists the gathers of the project's lines, line after line and by FFID in each, at most max; tells the screen its progress after each line */
		public void execute(Browsable screen, int max) throws Exception
		{
			results.clear();
			ArrayList<TraceLine> lines = AppContext3.getInstance().getLines();
			for (int i = 0; i < lines.size(); i++)
			{
				TraceLine line = lines.get(i);
				int column = line.headers.getColumnIndex(AppContext3.GATHER_KEY);
				// The sorted set keeps each FFID once per line, in ascending order, however many
				// traces share it.
				TreeSet<Integer> keys = new TreeSet<Integer>();
				for (int row = 0; row < line.getTraceCount(); row++)
					keys.add(line.headers.getInt(row, column));
				// Past max, further keys are dropped, but every line is still read and its
				// progress reported.
				for (int key : keys)
					if (results.size() < max)
						results.add(new QueryResults(line.name, key));
				// With four lines this reports 25, 50, 75 and 100; with no lines nothing is
				// reported.
				screen.setProgress(100.0 * (i + 1) / lines.size());
			}
		}
	}
}
