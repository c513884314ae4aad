/** Starts the program: the launch dialog, then the project's main window. */
public class Main
{
	/** debug counter; nothing sets it */
	public static int counter;

	public static void main(String[] args)
	{
		StartupLauncher.launch("Seismic", 1, args);
	}
}
