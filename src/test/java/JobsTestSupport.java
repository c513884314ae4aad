import java.io.File;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;

/** A project "p" of one line imported from a small SEG-Y file, its saved jobs written as a person writes them, and a run of the job list. */
public class JobsTestSupport extends GuiTestHelper
{
	File work, project;
	ParentHolder status;

	/** the line of `traces` traces (ImportTestSupport's: sources 10 + n / 2, receivers 100 + n, offsets 50 n, 4 samples each) */
	void importLine(int traces) throws Exception
	{
		// A new directory for each import keeps the tests from sharing files.
		work = Files.createTempDirectory("jobs").toFile();
		AppContext.getInstance().setProjectPath(work.getPath());
		Owner owner = new Owner();
		owner.parameters.put(Owner.WORK_DIRECTORY, work.getPath());
		owner.parameters.put(Owner.PROJECT_NAME, "p");
		owner.parameters.put(Owner.TYPE, "2D");
		owner.parameters.put(Owner.FORMAT, "As the file states");
		owner.parameters.put(Owner.FILES, ImportTestSupport.paths(ImportTestSupport.segy(work, "a.sgy", 1, traces, 5, ByteOrder.BIG_ENDIAN, true)));
		if (!owner.run(new ParentHolder()))
			throw new AssertionError("the import failed");
		AppContext3.getInstance().setProject("p");
		// Empties the job list, so that no entry from an earlier import runs.
		AppContext3.getInstance().getConfig().clear();
		project = new File(work, "p");
	}

	@BeforeEach
	void projectOfOneLine() throws Exception
	{
		importLine(9);
	}

	/** writes the job file jobs/NAME.xml: its class and its settings, key and value by turns */
	void saveJob(String name, String className, String... settings) throws Exception
	{
		StringBuilder xml = new StringBuilder("<job class=\"" + className + "\"><settings>");
		// Settings come in pairs; an odd count throws at settings[i + 1].
		for (int i = 0; i < settings.length; i += 2)
			xml.append("<entry key=\"" + settings[i] + "\" value=\"" + settings[i + 1] + "\"/>");
		File jobs = new File(project, AppContext3.JOBS_FOLDER);
		jobs.mkdirs();
		Files.write(new File(jobs, name + TaskStore.JOB_SUFFIX).toPath(), (xml + "</settings></job>").getBytes());
	}

	/** adds the saved jobs to the job list and runs the list as its worker does; the last job */
	PersistentItem run(String... names) throws Exception
	{
		PersistentItem job = null;
		for (String name : names)
			job = AppContext3.getInstance().getJobs().getCurrent().load(name, false);
		Owner22 worker = new Owner22();
		worker.setConfig(AppContext3.getInstance().getConfig());
		worker.run();
		// Kept for tests that read the run's detail field.
		status = worker.getProgressData();
		return job;
	}
}
