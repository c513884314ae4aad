/** Starts the program: the launch dialog, then the project's main window; or, given a task's arguments, runs that task (WorkspaceManager). */
public class Main
{
	/** debug counter; nothing sets it */
	public static int counter;

	public static void main(String[] args)
	{
		// Task arguments run the task alone, without the launch dialog or the main window.
		if (WorkspaceManager.getInstance().hasRequiredArgs(args))
			WorkspaceManager.getInstance().runWithArgs(args);
		else
			StartupLauncher.launch("Seismic", 1, args);
	}
}
