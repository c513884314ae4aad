import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The jobs that work on the current line's table, each run from a saved job as the job list runs it. */
public class JobsTablesTest extends JobsTestSupport
{
	@Test
	void csvExporterWritesTheLinesTable() throws Exception
	{
		saveJob("csv", "CsvExporter");
		assertEquals(ItemStatus.Done, run("csv").status);
		List<String> lines = Files.readAllLines(new File(work, "export/traces.csv").toPath());
		assertEquals(10, lines.size());
		assertTrue(lines.get(0).startsWith("Trace,FFID,Receiver,Source,"), lines.get(0));
		assertTrue(lines.get(3).startsWith("3,0,103,11,"), lines.get(3));
	}

	@Test
	void zeroFillTaskZeroesAColumnAndSavesTheTable() throws Exception
	{
		saveJob("zero", "ZeroFillTask");
		assertEquals(ItemStatus.Done, run("zero").status);
		TraceLine line = TraceLine.load(project.getPath(), "p");
		int column = line.headers.getColumnIndex("Receiver elevation");
		for (int trace = 0; trace < line.getTraceCount(); trace++)
			assertEquals(0, line.headers.getDouble(trace, column));
		assertEquals(102, line.headers.getDouble(1, line.headers.getColumnIndex("Receiver")), "the other columns stay");
	}

	@Test
	void simulationTaskRunsItsPassesOverTheLineInChunks() throws Exception
	{
		saveJob("simulate", "SimulationTask", "sampleCount", "3");
		SimulationTask job = (SimulationTask) run("simulate");
		assertEquals(ItemStatus.Done, job.status);
		assertFalse(job.engine.hasNextPass());
		assertEquals(3 * 9, job.engine.records, "each pass takes every trace");
		assertEquals("Pass 3 of 3", status.getField(ParentHolder.DETAIL));
	}
}
