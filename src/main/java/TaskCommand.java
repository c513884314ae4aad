import javax.swing.SwingUtilities;

/**
 * A command of the Jobs menu, run on the TaskThread: "run" opens the progress window that runs the
 * project's job list (SettingsDialog), "stop" asks the worker of the running job to stop, the argument
 * being the message that the job's row shows.
 */
public class TaskCommand
{
	public static final String RUN = "run";
	public static final String STOP = "stop";

	public final String name;
	public final String argument;
	public volatile boolean done = false;

	public TaskCommand(String name, String argument)
	{
		this.name = name;
		this.argument = argument;
	}

	public void run()
	{
		try
		{
			if (RUN.equals(name))
				SwingUtilities.invokeLater(() -> new SettingsDialog(null));
			if (STOP.equals(name))
			{
				Config4 jobs = AppContext3.getInstance().getConfig();
				for (int i = 0; i < jobs.entryCount(); i++)
				{
					PersistentItem job = jobs.getEntry(i);
					// A job with no owner, or whose owner yields null, is skipped.
					Owner22 worker = job.owner == null ? null : job.owner.get();
					if (job.status == ItemStatus.Running && worker != null)
					{
						worker.requestStop();
						if (argument != null)
							job.description = argument;
					}
				}
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		// This is set even after a failure, and it is volatile so other threads see it.
		done = true;
	}
}
