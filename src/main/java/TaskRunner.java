import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Runs a Task2 on a thread of its own with the settings it was stored with; what it writes goes, a line
 * a record, into the task's output file. A layer of WorkspaceManager's list, found there by its entry's
 * name or by its task.
 */
public class TaskRunner extends Layer implements RecordWriter, Runnable
{
	protected final Task2 task;
	protected final ConfigSource options;
	protected final Point2 point;
	protected final String basePath;
	protected PrintWriter out;

	public TaskRunner(Task2 task, ConfigSource options, Point2 point, String basePath)
	{
		this.task = task;
		this.options = options;
		this.point = point;
		this.basePath = basePath;
		setName(point.getName());
	}

	public void start() { new Thread(this, point.getName()).start(); }

	@Override
	public void run()
	{
		// Each run opens the output file anew, so earlier output there is replaced; the writer is
		// closed when execute returns or throws.
		try (PrintWriter writer = new PrintWriter(new FileWriter(WorkspaceManager.getInstance().resolveFile(point.getId()))))
		{
			// This is set before execute because the write methods use it; a write made before run
			// gets here finds it null.
			out = writer;
			task.setOptions(options);
			task.setEnabled(true);
			task.execute(this);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	@Override
	public Point2 getPoint() { return point; }

	@Override
	public Task2 getTask() { return task; }

	@Override
	public synchronized void writeRecord(Object time, double value, String field) { out.println(time + "\t" + field + "\t" + value); out.flush(); }

	@Override
	public synchronized void writeValue(Object time, double value) { out.println(time + "\t" + value); out.flush(); }

	@Override
	public synchronized void writeText(Object time, String value) { out.println(time + "\t" + value); out.flush(); }

	@Override
	public synchronized void writeObject(Object value) { out.println(value); out.flush(); }
}
