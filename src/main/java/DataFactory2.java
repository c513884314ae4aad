import java.util.ArrayList;

/** The traces' headers of the open project's lines, as one table. */
public class DataFactory2
{
	protected final ArrayList<TraceLine> lines;

	public DataFactory2(ArrayList<TraceLine> lines)
	{
		this.lines = lines;
	}

	/** a row for every trace, line after line; its commit writes the values back into the lines and saves them */
	public DataTable2 getTable()
	{
		DataTable2 table = new DataTable2()
		{
			@Override
			public void finishEdit()
			{
				super.finishEdit();
				// super.finishEdit runs first, so the edited values are in the table before save
				// copies them into the lines.
				DataFactory2.this.save(this);
			}
		};
		for (TraceLine line : lines)
			table.appendRows(line.headers);
		return table;
	}

	protected void save(DataTable table)
	{
		try
		{
			// first is the table row of the current line's first trace, because getTable appended
			// the lines in this same order.
			int first = 0;
			for (TraceLine line : lines)
			{
				for (int column = 0; column < table.getColumnCount(); column++)
				{
					// target is the line's own index for the column, which can differ from the
					// table's.
					int target = line.headers.addColumn(table.getColumnName(column), table.getColumnType(column));
					for (int row = 0; row < line.getTraceCount(); row++)
						line.headers.setText(row, target, table.getText(first + row, column));
				}
				first += line.getTraceCount();
				line.save();
			}
		}
		catch (Exception e)
		{
			// After a failure, the lines that follow are not saved.
			ErrorLog.log(e);
		}
	}
}
