import java.util.ArrayList;

/** The one thread that runs the Jobs menu's commands in the order they were submitted, when woken. */
public class TaskThread extends Thread
{
	private static TaskThread instance;

	protected final ArrayList<TaskCommand> commands = new ArrayList<TaskCommand>();

	public static synchronized TaskThread getInstance()
	{
		if (instance == null)
		{
			instance = new TaskThread();
			// As a daemon, this thread never keeps the JVM running.
			instance.setDaemon(true);
			instance.start();
		}
		return instance;
	}

	public synchronized void add(TaskCommand command) { commands.add(command); }

	/** runs the commands that are not done yet */
	public synchronized void wake() { notifyAll(); }

	/** drops the commands that are done */
	public synchronized void flush() { commands.removeIf(command -> command.done); }

	protected synchronized TaskCommand next() throws InterruptedException
	{
		for (TaskCommand command : commands)
			if (!command.done)
				return command;
		// After a wakeup it returns null, so run scans the list again. Commands stay listed until
		// flush, and one not marked done runs again.
		wait();
		return null;
	}

	@Override
	public void run()
	{
		while (true)
		{
			try
			{
				TaskCommand command = next();
				if (command != null)
					command.run();
			}
			catch (InterruptedException e)
			{
				// An interrupt while waiting ends the thread.
				return;
			}
		}
	}
}
