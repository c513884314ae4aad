/** The error log under the name that the screens call it by. */
public class ErrorReporter
{
	/**
	 * Goes to ErrorLog.report, which is the same as ErrorLog.log.
	 */
	public static void report(Exception e)
	{
		ErrorLog.report(e);
	}
}
