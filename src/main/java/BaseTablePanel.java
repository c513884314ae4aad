import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** A table in a scroll pane. */
public class BaseTablePanel extends JPanel
{
	protected final JTable table = new JTable();

	public BaseTablePanel()
	{
		super(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public JTable getTable()
	{
		return table;
	}

	/** the column's width in pixels, which it keeps while the table fits its columns */
	public void setColumnWidth(int column, int width)
	{
		// column indexes the view's column model, whose order changes when the user drags columns.
		table.getColumnModel().getColumn(column).setPreferredWidth(width);
	}
}
