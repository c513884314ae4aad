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
}
