/** The numbers that the Jobs menu's Configure item asks for; TaskController keeps them. */
public class TaskSettings
{
	/**
	 * These defaults stay until Configure sets others.
	 */
	public double length = 2000.0;
	public double step = 100.0;
	public double start = 0.0;
	public double end = 20000.0;
}
