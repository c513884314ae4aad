/*
 * Calls job classes directly, without the windows, and checks what each one returns or leaves on
 * disk. EchoTask gives WorkspaceManager a task whose output is known in advance. The station
 * import reads fixed-width text files from the project folder and checks the tables once the
 * project is opened again.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The jobs' parts that the program calls: BatchProcessor over a TileWriter, WorkspaceManager's tasks, TripleKeyComparator. */
public class JobsCallsTest extends JobsTestSupport
{
	/** a task that writes the text of its settings */
	public static class EchoTask extends Task2
	{
		@Override public String getName() { return "echo"; }

		/**
		 * Writes the text option as record 1, and the output file then reads as 1, a tab and the
		 * text.
		 */
		@Override public void execute(RecordWriter writer) throws Exception { writer.writeText(1, getOptions().getValue("text")); }

		@Override public void reset() { }
	}

	@Test
	void batchProcessorStepsThroughTheBlocksOfATileWriter() throws Exception
	{
		DataTable2 table = new DataTable2();
		int depth = table.addColumn("Depth", ColumnType.Float);
		TileWriter tiles = new TileWriter(new File(work, "tiles").getPath(), "t", table, 4);
		// Block 0 gets the depths 0, 1 and 2, and block 1 gets 10 and 11; each block is written
		// once, and then the table is cleared for the next.
		for (int block = 0; block < 2; block++)
		{
			for (int i = 0; i < 3 - block; i++)
				table.setFloat(table.addRow(), depth, 10 * block + i);
			tiles.write(table);
			table.clear(false);
		}
		assertTrue(new File(work, "tiles/t0001" + ColumnTable.SUFFIX).isFile());
		BatchProcessor batch = new BatchProcessor(tiles);
		batch.reset();
		int steps = 0;
		// The first argument is true only on the first call; the loop counts steps until step
		// returns false.
		while (batch.step(steps == 0, true))
			steps++;
		assertEquals(2, steps, "a block a step");
		// After the last step the progress stands at 100 * 5 / 6, about 83.33, not at 100.
		assertEquals(100.0 * 5 / 6, batch.getProgress(), 1e-9);
		DataTable detail = batch.getDetailTable();
		assertEquals(5, detail.getRowCount());
		// Row 4 is the last of the five rows, the 11 from block 1, so the detail table keeps both
		// blocks in order.
		assertEquals(11, detail.getDouble(4, detail.getColumnIndex("Depth")));
		DataTable summary = batch.getSummaryTable();
		int row = batch.getSummaryIndex().indexOf(batch.getBuffer().getSchema().indexOf("Depth"));
		// The Depth row is found through the summary index by the column's place in the buffer's
		// schema; its columns 1 to 3 hold 5, 0 and 11, which match the count, smallest and largest
		// of 0, 1, 2, 10 and 11.
		assertArrayEquals(new double[] { 5, 0, 11 }, new double[] { summary.getDouble(row, 1), summary.getDouble(row, 2), summary.getDouble(row, 3) });
	}

	@Test
	void workspaceManagerRunsATaskByClassNameAndListsLoadsAndRemovesIt() throws Exception
	{
		WorkspaceManager manager = WorkspaceManager.getInstance();
		ConfigSource options = new ConfigSource();
		options.put("text", "hello");
		// The worker is started by class name, and resolveFile gives the file where its output
		// lands; that file fills later, so the test polls it.
		String id = manager.spawnWorker(EchoTask.class.getName(), options, false);
		File output = new File(manager.resolveFile(id));
		waitUntil(() -> output.isFile() && Files.readString(output.toPath()).contains("hello"));
		assertEquals("1\thello", Files.readString(output.toPath()).trim());
		assertTrue(manager.listAll().contains(id));
		assertEquals("echo", manager.load(id).getName());
		assertEquals("echo", manager.getState() instanceof LayerList ? ((LayerList) manager.getState()).findByName("echo").getName() : "");
		manager.remove(id);
		assertFalse(manager.listAll().contains(id));
		// remove drops the id from the list and deletes its output file.
		assertFalse(output.exists());

		Exception refused = assertThrows(Exception.class, () -> manager.spawnWorker("java.util.ArrayList", options, false));
		assertEquals("Not a task: java.util.ArrayList", refused.getMessage());
	}

	@Test
	void dataImporterAddsAColumnOfFixedColumnTextToTheStationTables() throws Exception
	{
		// Each line is fixed-width: P, 11 blanks, the station in 8 digits, 5 blanks, then the
		// value in 10 characters with 2 decimals; the second line begins with H instead.
		Files.write(new File(project, "sources.txt").toPath(), (String.format("P%11s%08d%5s%10.2f%n", "", 11, "", 2.5) + "H header line\n").getBytes());
		Files.write(new File(project, "receivers.txt").toPath(), String.format("P%11s%08d%5s%10.2f%n", "", 103, "", -1.25).getBytes());
		DataImporter.run();
		AppContext3.getInstance().setProject("p");
		DataTable sources = AppContext3.getInstance().getPrimaryTable(), receivers = AppContext3.getInstance().getSecondaryTable();
		assertEquals(2.5, sources.getDouble(1, sources.getColumnIndex("Static")), "source 11, read again from the project's store");
		// A source that the file does not name gets -9999 instead of a value.
		assertEquals(-9999, sources.getDouble(0, sources.getColumnIndex("Static")), "a station that the file leaves out");
		assertEquals(-1.25, receivers.getDouble(2, receivers.getColumnIndex("Static")));
	}

	@Test
	void aJobsProgressIsAPercentOfTheBar()
	{
		ParentHolder progress = new ParentHolder();
		progress.setProgress(1);
		// The progress is clamped to the range 0 to 100: 1 stays 1, 250 shows as 100, -5 shows as
		// 0, and finish sets 100.
		assertEquals(1, progress.getProgressPercent(), 1e-9, "1 % shows as 1 %, not as a full bar");
		progress.setProgress(250);
		assertEquals(100, progress.getProgressPercent(), 1e-9);
		progress.setProgress(-5);
		assertEquals(0, progress.getProgressPercent(), 1e-9);
		progress.finish();
		assertEquals(100, progress.getProgressPercent(), 1e-9);
	}

	@Test
	void tripleKeyComparatorSortsByTheFirstThenTheSecondThenTheThirdKey()
	{
		ArrayList<KeyedPoint> points = new ArrayList<KeyedPoint>(Arrays.asList(new KeyedPoint(2, 1, 1), new KeyedPoint(1, 2, 3),
			new KeyedPoint(1, 2, 2), new KeyedPoint(1, 1, 9)));
		points.sort(new TripleKeyComparator());
		StringBuilder order = new StringBuilder();
		for (KeyedPoint p : points)
			order.append(p.primary).append(p.secondary).append(p.tertiary).append(' ');
		// Keys 1,1,9 come before 1,2,2 and 1,2,3, and 2,1,1 comes last, since the first key
		// decides before the others.
		assertEquals("119 122 123 211 ", order.toString());
	}
}
