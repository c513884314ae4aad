import javax.swing.JScrollPane;
import javax.swing.JTable;

/** The trace headers of a SEG-Y file as a field schema reads them, one row a trace (the first 1000); with a chooser the user picks the file. */
public class FilePanel extends BoxPanel implements Listener
{
	public static final int MAX_TRACES = 1000;

	protected final DataFile file;
	protected final FieldSchema schema;
	protected final JTable table = new JTable();

	public FilePanel(DataFile file, FieldSchema schema, boolean chooser)
	{
		super(Orientation.Vertical, 3, null);
		this.file = file;
		this.schema = schema;
		if (chooser)
			addComponent(new FileChooserField(false, 3, "SEG-Y file", this), 0);
		addComponent(new JScrollPane(table), 10);
		file.getNotifier().addListener(this);
		// Fills the table at once; a null arg loads nothing, so only the column names show unless
		// the file already holds traces.
		onSelectionChanged(this, null);
	}

	/** a file was chosen (arg is its path): shows its trace headers */
	@Override
	public void onSelectionChanged(Object sender, Object arg)
	{
		try
		{
			if (arg instanceof String)
				file.load((String) arg);
			ColumnTable headers = new ColumnTable();
			for (int f = 0; f < schema.size(); f++)
				headers.addColumn(schema.get(f).name, ValueType.Double);
			// At most MAX_TRACES rows, so a file of 25000 traces shows traces 0 to 999; the
			// isValid test stops the loop if the file turns invalid.
			for (int i = 0; file.isValid() && i < Math.min(MAX_TRACES, file.getRecordCount()); i++)
			{
				int row = headers.addRow();
				java.nio.ByteBuffer record = file.readRecord(i);
				for (int f = 0; f < schema.size(); f++)
					headers.setDouble(row, f, schema.readValue(record, 0, f));
			}
			// The file is closed after each reading, and load opens it again on the next choice.
			if (file.isValid())
				file.close();
			table.setModel(new TableModelAdapter(headers));
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
}
