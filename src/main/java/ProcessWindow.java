import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The window of a gather in process (HvaComputeTask hands it each point's gather): its traces'
 * header values, a row a trace. It shows itself only when asked; the rest of its work lies
 * outside the first commit.
 */
public class ProcessWindow extends JFrame
{
	protected DataSet2 gather = new DataSet2();
	protected final JTable table = new JTable();

	public ProcessWindow()
	{
		setTitle("Process");
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(700, 400);
		setLocationRelativeTo(null);
		// The first call shows the empty gather as an empty table.
		load(gather, true);
	}

	/** takes the gather; refresh shows it */
	public void load(DataSet2 gather, boolean refresh)
	{
		try
		{
			this.gather = gather;
			// Without refresh the gather is kept but the table still shows the one loaded before.
			if (!refresh)
				return;
			FieldSchema schema = gather.getSchema();
			ColumnTable values = new ColumnTable();
			for (int f = 0; f < schema.size(); f++)
				values.addColumn(schema.get(f).name, ColumnType.Double);
			for (int r = 0; r < gather.getCount(); r++)
			{
				int row = values.addRow();
				for (int f = 0; f < schema.size(); f++)
					values.setDouble(row, f, gather.getRecord(r).getDouble(f));
			}
			table.setModel(new TableModelAdapter(values));
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
}
