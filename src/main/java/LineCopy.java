/*
 * Copies each file of one line, one per entry of TraceLine.SUFFIXES, from the source project's
 * folder under the work directory into the target project's folder, creating that folder if
 * needed. run picks a line name that is free in the target, reports progress after each file and
 * returns true; any exception is logged, shown and turns into false.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A merge job: copies one line of a project into another project, under a name that is free there. */
public class LineCopy extends PersistentItem
{
	protected final String sourceProject;
	protected final String lineName;
	protected final String targetProject;

	public LineCopy(String sourceProject, String lineName, String targetProject)
	{
		this.sourceProject = sourceProject;
		this.lineName = lineName;
		this.targetProject = targetProject;
		typeName = "Line copy";
		label = sourceProject + "/" + lineName;
	}

	@Override
	public boolean run(StatusReporter status)
	{
		try
		{
			File from = new File(AppContext.getWorkDirectory(), sourceProject);
			File to = new File(AppContext.getWorkDirectory(), targetProject);
			to.mkdirs();
			// Only the first suffix's file decides whether a name is taken: for line L of project
			// A the names tried are L, then A_L, then A_L_2, A_L_3 and so on.
			String name = new File(to, lineName + TraceLine.SUFFIXES[0]).exists() ? sourceProject + "_" + lineName : lineName;
			for (int n = 2; new File(to, name + TraceLine.SUFFIXES[0]).exists(); n++)
				name = sourceProject + "_" + lineName + "_" + n;
			for (int i = 0; i < TraceLine.SUFFIXES.length; i++)
			{
				String suffix = TraceLine.SUFFIXES[i];
				Files.copy(new File(from, lineName + suffix).toPath(), new File(to, name + suffix).toPath(), StandardCopyOption.REPLACE_EXISTING);
				status.setProgress(100.0 * (i + 1.0) / TraceLine.SUFFIXES.length);
			}
			status.showInfo(label + " copied to " + targetProject + "/" + name + ".");
			return true;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			status.showError(String.valueOf(e.getMessage()));
			return false;
		}
	}
}
