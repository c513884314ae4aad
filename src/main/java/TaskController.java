/** Drives the project's job list for the Jobs menu: its commands go to the TaskThread; clear, reset and the settings are its own. */
public class TaskController
{
	/**
	 * One controller is shared, made when the class loads.
	 */
	private static final TaskController instance = new TaskController();

	protected TaskSettings settings = new TaskSettings();

	public static TaskController getInstance() { return instance; }

	/** the menu offers Stop, Clear and Configure */
	public boolean hasControls() { return true; }

	/**
	 * This only queues the command, and nothing runs until execute wakes the thread.
	 */
	public void submit(TaskCommand command) { TaskThread.getInstance().add(command); }

	/** runs the submitted commands */
	public void execute() { TaskThread.getInstance().wake(); }

	/** empties the job list */
	public void clear() { AppContext3.getInstance().getConfig().clear(); }

	/** makes every job of the list Pending, to run again */
	public void reset()
	{
		Config4 jobs = AppContext3.getInstance().getConfig();
		for (int i = 0; i < jobs.entryCount(); i++)
			jobs.getEntry(i).status = ItemStatus.Pending;
	}

	public void applySettings(TaskSettings settings) { this.settings = settings; }

	public TaskSettings getSettings() { return settings; }
}
