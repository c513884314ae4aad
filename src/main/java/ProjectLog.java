import java.io.FileWriter;
import java.io.PrintWriter;

/** The open project's log, log.txt in its folder: what the jobs did, a header before each. It is its own console. */
public class ProjectLog
{
	public static final String FILE_NAME = "log.txt";

	protected final StringBuilder pending = new StringBuilder();

	public ProjectLog getLog() { return this; }

	public void printHeader(String title)
	{
		println("");
		println("=== " + title + " (" + new java.util.Date() + ")");
	}

	public void println(String line)
	{
		pending.append(line).append(System.lineSeparator());
	}

	/** appends what was printed to the project's log file */
	public void flush() throws Exception
	{
		// Opened in append mode, so earlier jobs' entries are kept.
		try (PrintWriter out = new PrintWriter(new FileWriter(FileUtil.combine(AppContext3.getInstance().getProjectPath(), FILE_NAME), true)))
		{
			out.print(pending);
		}
		System.out.print(pending);
		// Cleared only after the file write succeeds, so a failed write leaves the text pending
		// for the next flush.
		pending.setLength(0);
	}
}
