/*
 * refresh loads each of the project's files, adds a table row of its header facts, and tallies the
 * total trace count and the number of distinct sample counts. isReady turns those two tallies into
 * the status line's verdict. refresh ends by calling isReady so the label matches the new rows;
 * isReady otherwise reports the last refresh.
 */
import java.awt.Color;
import java.io.File;
import java.util.HashSet;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** An import page that reads the headers of the chosen files: one row a file, and whether their traces fit one line. */
public class TraceAnalysisPanel extends BoxPanel implements ProcessStep
{
	protected final Project project;
	protected final JTable table = new JTable();
	protected final JLabel statusLabel = new JLabel(" ");
	protected int traceCount = 0;
	protected int lengthCount = 0;

	public TraceAnalysisPanel(Project project)
	{
		super(Orientation.Vertical, 3, null);
		this.project = project;
		addComponent(new JScrollPane(table), 10);
		addComponent(statusLabel, 0);
	}

	/** reads the headers of the project's files */
	@Override
	public void refresh()
	{
		DefaultTableModel model = new DefaultTableModel(new String[] { "File", "Format", "Byte order", "Traces", "Samples", "Interval (ms)" }, 0);
		// A set, so files sharing a sample count add one entry: files of 1000, 1000 and 1500
		// samples give lengthCount 2.
		HashSet<Integer> lengths = new HashSet<Integer>();
		traceCount = 0;
		for (String path : project.files)
		{
			DataFile file = new DataFile();
			file.load(path);
			FileHeader2 header = file.getFormat();
			model.addRow(new Object[] { new File(path).getName(), header.format.getName(), header.byteOrder.toString(),
				file.getRecordCount(), header.sampleCount, header.sampleInterval / 1000.0 });
			traceCount += file.getRecordCount();
			lengths.add(header.sampleCount);
		}
		lengthCount = lengths.size();
		table.setModel(model);
		isReady();
	}

	@Override
	public boolean isReady()
	{
		// Red is set first so both failing branches share it; only the passing branch turns blue.
		statusLabel.setForeground(Color.red);
		// With no files, or only empty ones, this branch is taken.
		if (traceCount < 1)
			statusLabel.setText("The files hold no traces.");
		else if (lengthCount > 1)
			statusLabel.setText("The files have traces of different lengths: a line needs one length.");
		else
		{
			statusLabel.setForeground(Color.blue);
			statusLabel.setText(traceCount + " traces in " + project.files.size() + " files.");
			return true;
		}
		return false;
	}

	@Override
	public void initialize() { }

	@Override
	public void shutdown() { }

	@Override
	public ChangeNotifier getState() { return null; }
}
