/*
 * The JTable asks for counts, names and cells, and each call reads the wrapped table directly, so
 * the view shows its current contents. A failed name or cell read is logged and shown as an empty
 * string.
 */
import javax.swing.table.AbstractTableModel;

/** A JTable model over a DataTable: its columns and rows, each cell as text; editable cells write back as text. */
public class TableModelAdapter extends AbstractTableModel
{
	protected final DataTable table;
	/**
	 * Applies to every cell at once; false keeps the whole view read-only.
	 */
	public boolean editable = false;

	public TableModelAdapter(DataTable table)
	{
		this.table = table;
	}

	@Override
	public int getRowCount() { return table.getRowCount(); }

	@Override
	public int getColumnCount() { return table.getColumnCount(); }

	@Override
	public String getColumnName(int column)
	{
		try
		{
			return table.getColumnName(column);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			return "";
		}
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		try
		{
			return table.getText(row, column);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) { return editable; }

	@Override
	public void setValueAt(Object value, int row, int column)
	{
		try
		{
			table.setText(row, column, String.valueOf(value));
			// Runs only after a successful write, so a failed write leaves the view's old text.
			fireTableCellUpdated(row, column);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
}
