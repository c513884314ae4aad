/*
 * Runs the pending entries of a Config4 one at a time on a daemon thread, reporting through one
 * shared ParentHolder and recording each entry's status, final message and elapsed milliseconds
 * for a five-column table model. Call setConfig before begin, because the message and time arrays
 * are sized from it. requestStop lets the running entry end early and marks every later pending
 * entry Stopped.
 */
import java.lang.ref.WeakReference;

import javax.swing.table.AbstractTableModel;

/**
 * The worker that runs a list of jobs (Config4) one after the other on its
 * own thread; each job reports through the progress data.
 */
public class Owner22 extends Thread
{
	public int firstWideColumn = 0;
	public int secondWideColumn = 4;
	public int mediumColumn = 2;
	public int narrowColumn = 3;

	protected Config4 config = new Config4();
	protected final ParentHolder progress = new ParentHolder();
	protected String[] messages = new String[0];
	protected long[] millis = new long[0];
	protected volatile boolean started = false;
	protected volatile boolean stopRequested = false;
	protected volatile boolean finished = false;
	protected volatile PersistentItem running;

	protected final AbstractTableModel tableModel = new AbstractTableModel()
	{
		private final String[] names = { "Job", "Type", "Status", "Time (s)", "Message" };

		@Override public int getRowCount() { return config.entryCount(); }

		@Override public int getColumnCount() { return names.length; }

		@Override public String getColumnName(int column) { return names[column]; }

		@Override public Object getValueAt(int row, int column)
		{
			PersistentItem item = config.getEntry(row);
			switch (column)
			{
				case 0: return item.label;
				case 1: return item.typeName;
				case 2: return item.status;
				// Rows with no recorded time show empty; milliseconds become seconds, e.g. 2345 ms
				// gives 2.3.
				case 3: return row < millis.length ? String.format("%.1f", millis[row] / 1000.0) : "";
				default: return row < messages.length && messages[row] != null ? messages[row] : item.description;
			}
		}
	};

	public Owner22()
	{
		setDaemon(true);
	}

	public void setConfig(Config4 config)
	{
		this.config = config;
		messages = new String[config.entryCount()];
		millis = new long[config.entryCount()];
	}

	public void begin() { requestStart(); }

	/**
	 * Synchronized with the started flag so repeated calls start the thread only once, since a
	 * second Thread.start would throw.
	 */
	public synchronized void requestStart()
	{
		if (started)
			return;
		started = true;
		start();
	}

	/** the running job stops where it next checks its dirty flag; the jobs after it do not start */
	public void requestStop()
	{
		stopRequested = true;
		// Reads the volatile field once, so a job that ends between the check and the write cannot
		// cause a null dereference.
		PersistentItem item = running;
		if (item != null)
			item.dirty = true;
	}

	public boolean isFinished() { return finished; }

	public ParentHolder getProgressData()
	{
		// Refreshes the time field on each call, e.g. 12500 ms into the current job shows as 12.5
		// s.
		progress.setField(ParentHolder.TIME, String.format("%.1f s", progress.getJobMillis() / 1000.0));
		return progress;
	}

	public AbstractTableModel getTableModel() { return tableModel; }

	@Override
	public void run()
	{
		try
		{
			for (int i = 0; i < config.entryCount(); i++)
			{
				PersistentItem item = config.getEntry(i);
				if (item.status != ItemStatus.Pending)
					continue;
				if (stopRequested)
				{
					item.status = ItemStatus.Stopped;
					continue;
				}
				item.owner = new WeakReference<Owner22>(this);
				item.status = ItemStatus.Running;
				progress.startJob(i, config.entryCount());
				progress.setMessage(item.label);
				progress.setTableChanged(true);
				// Installs this entry's settings in the shared static field before it runs, and
				// clears dirty so only a stop during this job marks it Stopped.
				ConfigReader.settings = item.settings;
				item.dirty = false;
				item.description = "";
				running = item;
				try
				{
					boolean done = item.run(progress);
					// A stop takes precedence: a dirty entry is Stopped even when run returned
					// true.
					item.status = item.dirty ? ItemStatus.Stopped : done ? ItemStatus.Done : ItemStatus.Failed;
				}
				catch (Exception e)
				{
					ErrorLog.log(e);
					item.status = ItemStatus.Failed;
					progress.showError(String.valueOf(e.getMessage()));
				}
				running = null;
				// Keeps the entry's description, or else the last warning or error it reported.
				messages[i] = item.description.isEmpty() ? progress.getField(ParentHolder.WARNING) : item.description;
				millis[i] = progress.getJobMillis();
				progress.setTableChanged(true);
			}
		}
		finally
		{
			// Set in finally so that isFinished turns true even when the loop throws.
			finished = true;
		}
	}
}
