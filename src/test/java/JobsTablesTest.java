/*
 * Checks the jobs that work on the current line's table. Each job is saved with saveJob and run
 * with run on the nine-trace project, then its output is read back. The checks cover the CSV file,
 * the saved table, the simulation engine's counters, the Live counts reloaded from the project,
 * and the fit that AppContext3's CurveFitter holds.
 */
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
		List<String> lines = Files.readAllLines(new File(project, "export/traces.csv").toPath());
		// One header line plus one line for each of the nine traces.
		assertEquals(10, lines.size());
		assertTrue(lines.get(0).startsWith("Trace,FFID,Receiver,Source,"), lines.get(0));
		assertTrue(lines.get(3).startsWith("3,0,103,11,"), lines.get(3));
	}

	@Test
	void zeroFillTaskZeroesAColumnAndSavesTheTable() throws Exception
	{
		saveJob("zero", "ZeroFillTask");
		assertEquals(ItemStatus.Done, run("zero").status);
		// The line is loaded again from the project, so the check sees what the job saved, not
		// only what it changed in memory.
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
		// Three passes over nine traces each make 27 records, and the status detail ends on the
		// last pass.
		assertEquals(3 * 9, job.engine.records, "each pass takes every trace");
		assertEquals("Pass 3 of 3", status.getField(ParentHolder.DETAIL));
	}

	@Test
	void contourLayerTaskCountsTheLiveTracesOfEachSourceAndReceiverIntoTheStore() throws Exception
	{
		saveJob("live", "ContourLayerTask");
		assertEquals(ItemStatus.Done, run("live").status);
		AppContext3.getInstance().setProject("p");
		DataTable sources = AppContext3.getInstance().getPrimaryTable(), receivers = AppContext3.getInstance().getSecondaryTable();
		int[] counts = new int[sources.getRowCount()];
		for (int row = 0; row < counts.length; row++)
			counts[row] = sources.getInt(row, sources.getColumnIndex("Live"));
		// Traces 1 to 9 have source 10 + n / 2 in integer division, so source 10 gets trace 1 only
		// and sources 11 to 14 get two traces each.
		assertArrayEquals(new int[] { 1, 2, 2, 2, 2 }, counts, "sources 10 to 14, read again from the project's store");
		assertEquals(1, receivers.getInt(8, receivers.getColumnIndex("Live")));
	}

	@Test
	void moveoutTrendGivesTheFitterTheMeansOfEachDepthAndRefusesFewSamples() throws Exception
	{
		saveJob("trend", "MoveoutTrend", "variable", "Pick");
		TraceLine line = AppContext3.getInstance().getDataSource();
		line.headers.addColumn("Pick", ColumnType.Float);
		PersistentItem refused = run("trend");
		assertEquals(ItemStatus.Failed, refused.status);
		// The nine-trace line cannot fill a cell to the 3000 samples the job requires.
		assertEquals("No cell holds enough samples: 3000 at least", refused.description);

		// A new 3000-trace project replaces the old one, so the job is saved again into it.
		importLine(3000);
		saveJob("trend", "MoveoutTrend", "variable", "Pick");
		DataTable headers = AppContext3.getInstance().getDataSource().headers;
		int pick = headers.addColumn("Pick", ColumnType.Float);
		for (int trace = 0; trace < 3000; trace++)
		{
			// Offsets cycle through 150, 450 and 750. Every trace shares one source position, so
			// they all fall in one cell. Each pick is 100 + offset / 2, so the fit must give a =
			// 100 and b = 0.5.
			double offset = 150 + 300 * (trace % 3);
			headers.setDouble(trace, headers.getColumnIndex("Offset"), offset);
			headers.setDouble(trace, headers.getColumnIndex("Source X"), 5000);
			headers.setDouble(trace, headers.getColumnIndex("Source Y"), 5000);
			headers.setDouble(trace, pick, 100 + offset / 2);
		}
		assertEquals(ItemStatus.Done, run("trend").status);
		CurveFitter fitter = AppContext3.getInstance().getFitter();
		assertEquals(1, fitter.cells.size(), "one cell holds every trace");
		assertEquals(100, fitter.coefficients.a, 1e-3);
		assertEquals(0.5, fitter.coefficients.b, 1e-6);
	}
}
