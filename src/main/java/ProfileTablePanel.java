/*
 * Shows one row per cross-section point through a table model that reads the section on every
 * call, so it holds no copy of the data. The table's selection changes are forwarded to the
 * listener as the selected row index.
 */
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** LwrsWidget's profile table: a row a point of the cross-section, its place and its picks (time: velocity); its listener hears of the row chosen. */
public class ProfileTablePanel extends JScrollPane
{
	protected static final String[] COLUMNS = { "Point", "X", "Y", "Picks" };

	protected final ChangeNotifier notifier = new ChangeNotifier();
	protected CrossSection section;

	protected final AbstractTableModel model = new AbstractTableModel()
	{
		// Until setSection is called the table is empty, so getValueAt is never reached with a
		// null section.
		@Override public int getRowCount() { return section == null ? 0 : section.getPointCount(); }

		@Override public int getColumnCount() { return COLUMNS.length; }

		@Override public String getColumnName(int column) { return COLUMNS[column]; }

		@Override public Object getValueAt(int row, int column)
		{
			if (column == 0)
				return row;
			if (column < 3)
				return Math.round(column == 1 ? section.getPointX(row) : section.getPointY(row));
			Profile2 picks = section.getSampleTable().getEntry(row);
			StringBuilder text = new StringBuilder();
			// Joins each pick as rounded time, then velocity, e.g. picks (120.4 ms, 1500) and
			// (480, 2100) give "120: 1500, 480: 2100".
			for (int j = 0; j < picks.count(); j++)
				text.append(j > 0 ? ", " : "").append(Math.round(picks.getSample(j).value)).append(": ").append(picks.getSample(j).index);
			return text.toString();
		}
	};

	protected final JTable table = new JTable(model);

	public ProfileTablePanel(Listener listener)
	{
		setViewportView(table);
		notifier.addListener(listener);
		// The listener gets -1 when the selection is cleared.
		table.getSelectionModel().addListSelectionListener(e -> notifier.fire(this, table.getSelectedRow()));
	}

	public void setSection(CrossSection section)
	{
		this.section = section;
		model.fireTableDataChanged();
	}

	public void selectRow(int row)
	{
		// The data refresh clears the JTable selection, so the row is selected afterwards; this
		// selection also notifies the listener.
		model.fireTableDataChanged();
		table.setRowSelectionInterval(row, row);
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}
}
