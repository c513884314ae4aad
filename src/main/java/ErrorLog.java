import java.io.File;

/**
 * The program's error log: each exception goes with its stack to stderr and is
 * appended to the log file in the work directory through an ErrorLogger.
 */
public class ErrorLog
{
	/** debug counter read by a few guards; nothing sets it */
	public static int counter;

	public static final String FILE_NAME = "errors.log";

	public static String getLogPath()
	{
		return new File(AppContext.getWorkDirectory(), FILE_NAME).getPath();
	}

	/**
	 * Prints the stack to stderr, then appends to errors.log in the work directory through a new
	 * ErrorLogger on each call.
	 */
	public static void log(Exception e)
	{
		e.printStackTrace();
		ErrorHandler handler = new ErrorLogger(getLogPath());
		handler.handle(e);
	}

	/**
	 * Same as log.
	 */
	public static void report(Exception e)
	{
		log(e);
	}

	/**
	 * Same as log.
	 */
	public static void record(Exception e)
	{
		log(e);
	}

	private static final ErrorLog instance = new ErrorLog();

	public static ErrorLog getInstance() { return instance; }

	/** appends the line to the log file */
	public void record(String line)
	{
		// Appends to the log file. An IOException is only printed and is never thrown.
		try (java.io.PrintWriter out = new java.io.PrintWriter(new java.io.FileWriter(getLogPath(), true)))
		{
			out.println(line);
		}
		catch (java.io.IOException e)
		{
			e.printStackTrace();
		}
	}
}
