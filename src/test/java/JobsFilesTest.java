/*
 * Tests the project's file jobs. Each test saves a job with saveJob(name, class, key/value pairs)
 * and runs it with run(name), which returns the job's PersistentItem with its status and
 * description. It then reads back what the job wrote. When a test runs the same job a second time
 * it clears the application's config first.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The jobs that read and write the project's files, each run from a saved job as the job list runs it; the files read back. */
public class JobsFilesTest extends JobsTestSupport
{
	@Test
	void gridFileLoaderFillsANewColumnOfTheActiveGrid() throws Exception
	{
		DataTable2 grid = new DataTable2();
		int row = grid.addColumn("Row", ColumnType.Int), column = grid.addColumn("Column", ColumnType.Int), level = grid.addColumn("Level", ColumnType.Int);
		// There are six nodes in row 1. Nodes 0 to 2 are column 1 at levels 1 to 3, and nodes 3 to
		// 5 are column 2.
		for (int c = 1; c <= 2; c++)
			for (int l = 1; l <= 3; l++)
			{
				int node = grid.addRow();
				grid.setInt(node, row, 1);
				grid.setInt(node, column, c);
				grid.setInt(node, level, l);
			}
		new File(project, "grids").mkdirs();
		grid.writeFile(new File(project, "grids/g" + ColumnTable.SUFFIX).getPath());
		File values = new File(work, "velocity.txt");
		// "location" names a column and then a row. Each "value" line after it fills the next
		// level, and an empty value leaves its level unset.
		Files.write(values.toPath(), "# column 2, then column 1 of row 1\nlocation 2 1\nvalue 40\nlocation 1 1\nvalue 10\nvalue\nvalue 30\n".getBytes());
		saveJob("velocity", "GridFileLoader", "filePath", values.getPath(), "columnName", "Velocity", "offset", "0.5");
		run("velocity");
		DataTable2 loaded = AppContext3.getInstance().getGrids().getActive();
		int velocity = loaded.getColumnIndex("Velocity");
		// The offset of 0.5 is added to each value read: 40 goes to node 3, and 10 and 30 go to
		// nodes 0 and 2. Levels with no value hold -9999.
		float[] expected = { 10.5f, -9999, 30.5f, 40.5f, -9999, -9999 };
		for (int node = 0; node < expected.length; node++)
			assertEquals(expected[node], loaded.getFloat(node, velocity), "node " + node);
	}

	@Test
	void externalSorterSortsTheTracesByTwoKeysAndIndexesThem() throws Exception
	{
		TraceLine line = AppContext3.getInstance().getDataSource();
		int source = line.headers.getColumnIndex("Source");
		for (int trace = 0; trace < 9; trace++)
			line.headers.setInt(trace, source, (8 - trace) / 3);
		saveJob("sort", "ExternalSorter", "primaryPath", "Source", "secondaryPath", "Receiver");
		assertEquals(ItemStatus.Done, run("sort").status);
		File folder = new File(project, "sort_Source_Receiver");
		ByteBuffer sorted = ByteBuffer.wrap(Files.readAllBytes(new File(folder, "sorted.data").toPath()));
		// Each record is the header followed by 2 × 4 bytes for its 4 samples.
		int size = DataRecord.HEADER_SIZE + 2 * 4;
		assertEquals(9 * size, sorted.capacity());
		// Sorting by Source and then Receiver puts traces 6, 7 and 8 first.
		int[] traces = { 6, 7, 8, 3, 4, 5, 0, 1, 2 };
		DataRecord record = new DataRecord(4);
		for (int i = 0; i < 9; i++)
		{
			record.readFrom(sorted, i * size);
			assertEquals(traces[i], record.indexC, "record " + i);
			assertEquals((8 - traces[i]) / 3, record.indexA);
			// Receivers are 101 plus the trace number, so they keep the order within each Source.
			assertEquals(101 + traces[i], record.indexB);
			// The stored sample, times scale plus offset, must give back the value the trace was
			// written with, within one scale step.
			assertEquals(ImportTestSupport.value(traces[i] + 1, 0), record.samples[0] * record.scale + record.offset, Math.abs(record.scale));
		}
		try (DataInputStream index = new DataInputStream(new FileInputStream(new File(folder, "sorted.index"))))
		{
			// The index file starts with four ints, the last two being the record size and the
			// record count of 9.
			assertArrayEquals(new int[] { 1000, 4, size, 9 }, new int[] { index.readInt(), index.readInt(), index.readInt(), index.readInt() });
		}

		// With no samples there is nothing to sort, and the second run fails with this reason.
		line.sampleCount = 0;
		AppContext3.getInstance().getConfig().clear();
		PersistentItem refused = run("sort");
		assertEquals(ItemStatus.Failed, refused.status);
		assertEquals("The traces have no samples: nothing to sort", refused.description);
	}

	/** two runs of two records merged where an earlier sort left longer files; then a run in a missing folder */
	@Test
	void aSortWrittenOverLongerOldFilesKeepsOnlyItsOwnRecordsAndARunThatCannotBeWrittenFails() throws Exception
	{
		ExternalSorter sorter = new ExternalSorter("Source", "Receiver");
		sorter.recordSize = DataRecord.HEADER_SIZE + 2 * 4;
		sorter.runPrefix = work.getPath();
		sorter.outputPath = new File(work, "sorted.data").getPath();
		for (String old : new String[] { "sorted.data", "run0", "run1" })
			Files.write(new File(work, old).toPath(), new byte[10 * sorter.recordSize]);
		sorter.inputBuffer = ByteBuffer.allocate(2 * sorter.recordSize);
		// The buffers hold two records each, so each run is written in a single buffer.
		sorter.runBufferSize = sorter.outputBufferSize = 2 * sorter.recordSize;
		sorter.outputCapacity = 2;
		sorter.output.buffer = ByteBuffer.allocate(sorter.outputBufferSize);
		for (int i = 0; i < 2; i++)
		{
			sorter.buffers.add(new DataRecord(4));
			// The two records get Source keys 2 and 1, so their order in the run reverses them.
			sorter.buffers.get(i).reset(2 - i, 0, i, new SignalBuffer());
		}
		sorter.runGroups.add(new SortedRunWriter(sorter, "run", 0, 2));
		sorter.runGroups.add(new SortedRunWriter(sorter, "run", 1, 2));
		// The new run file is cut to its own 2 records instead of keeping the old length.
		assertEquals(2 * sorter.recordSize, new File(work, "run1").length());
		sorter.mergeSinglePass(new ParentHolder());
		// The merged output holds the 4 records of the two runs, not the old 10.
		assertEquals(4 * sorter.recordSize, new File(sorter.outputPath).length());
		sorter.runPrefix = new File(work, "missing").getPath();
		// A run file in a folder that does not exist cannot be opened, so the constructor throws.
		assertThrows(Exception.class, () -> new SortedRunWriter(sorter, "run", 2, 2));
	}

	@Test
	void sampleExporterWritesTheModelCurvesAsTracesThatDataFileReads() throws Exception
	{
		// The exporter goes from 2000 down to 0 in steps of 4 ms.
		saveJob("curves", "SampleExporter", "name", "curves.sgy", "startTime", "2000", "endTime", "0", "step", "4");
		assertEquals(ItemStatus.Done, run("curves").status);
		DataFile file = new DataFile();
		file.load(new File(project, "curves.sgy").getPath());
		assertTrue(file.isValid());
		assertEquals(12, file.getRecordCount());
		// That range gives 2000 / 4 = 500 samples, and the interval is written in microseconds as
		// 4000.
		assertEquals(500, file.getFormat().sampleCount);
		assertEquals(4000, file.getFormat().sampleInterval);
		ByteBuffer trace = file.readRecord(5);
		assertEquals(1, trace.getInt(200), "the pixel's row");
		assertEquals(1, trace.getInt(204), "the pixel's column");
		assertEquals(2000f, trace.getFloat(216), "the end time");
		float[] samples = file.getSamples(trace);
		// Sample 0 holds the end time of 2000, giving 1600 + 0.5 × 2000 = 2600.
		assertEquals(1600 + 0.5 * 2000, samples[0], 0.01, "the velocity at the end time");
		// The last sample is 4 ms, because 2000 − 4 × 499 = 4.
		assertEquals(1600 + 0.5 * 4, samples[499], 0.01, "the velocity at 4 ms");
		file.close();
	}

	@Test
	void dataFileLoaderMakesTablesTilesAndSettingsAndRefusesAnExistingOutput() throws Exception
	{
		File input = new File(work, "geometry.txt");
		Files.write(input.toPath(), String.join("\n", "point 1 2 3 4.5 1", "label 1 2 3 4.5 1 north", "region 7", "rows 1 1 2 1",
			"zone 7", "columns 2 1 2 1", "rowspan 1 1 2 1 10.0 20.0 10.1 20.1 5", "colspan 2 1 2 1 10.0 20.0 10.0 20.2 5").getBytes());
		// The mode is "new", so the output must not exist yet.
		saveJob("geometry", "DataFileLoader", "name", input.getPath(), "input", input.getPath(), "suffix", ".out", "scale", "fine", "mode", "new");
		assertEquals(ItemStatus.Done, run("geometry").status);
		String stem = input.getPath() + ".out";
		DataTable points = DataTypeMapper.createDefaultHandler(false, stem + ".tables").queryTable("point", "SELECT * FROM point", 0);
		assertEquals(1, points.getRowCount());
		assertEquals(4.5, points.getDouble(0, points.getColumnIndex("Amount")));
		DataTable samples = DataTypeMapper.createDefaultHandler(false, stem + "/images/samples.store").queryTable("sample", "SELECT * FROM sample", 0);
		assertEquals(10.1, samples.getDouble(1, samples.getColumnIndex("Latitude")), 1e-9);
		// The summary counts 4 tiles, one for each of the two rows and two columns of the input.
		assertEquals("blocks 1\nrows 4", Files.readString(new File(stem, "tiles/summary.txt").toPath()).trim(), "a tile for each row and column");
		ConfigSource settings = new ConfigSource();
		settings.load(stem + ".settings");
		assertEquals("4", settings.getValue("tiles"));
		// Besides the tables, the job leaves a cursor file.
		assertTrue(new File(stem + ".cursor").isFile());

		AppContext3.getInstance().getConfig().clear();
		PersistentItem again = run("geometry");
		assertEquals(ItemStatus.Failed, again.status);
		// A second run fails because the output is already there.
		assertEquals("The output is there already: the job does not write over it", again.description);
	}

	@Test
	void dataFileLoaderFailsOnALineThatDoesNotParse() throws Exception
	{
		File input = new File(work, "geometry.txt");
		Files.write(input.toPath(), "point 1 2 3 4.5 1\npoint 1 two 3 4.5 1\n".getBytes());
		saveJob("geometry", "DataFileLoader", "name", input.getPath(), "input", input.getPath(), "suffix", ".out", "scale", "fine", "mode", "new");
		PersistentItem job = run("geometry");
		assertEquals(ItemStatus.Failed, job.status);
		// The description is the message of the number that failed to parse.
		assertEquals("For input string: \"two\"", job.description);
		// A failed parse writes no settings file.
		assertFalse(new File(input.getPath() + ".out.settings").exists());
	}

	@Test
	void traceTableLoaderReadsATypedCsvIntoTilesAndNamesAMissingFile() throws Exception
	{
		saveJob("table", "TraceTableLoader");
		PersistentItem missing = run("table");
		assertEquals(ItemStatus.Failed, missing.status);
		// The failure names the path the job looked for.
		assertEquals("No trace table file " + project + "/tables/traces.csv", missing.description);

		new File(project, "tables").mkdirs();
		Files.write(new File(project, "tables/traces.csv").toPath(), "Trace_i,Depth_d,Weight_f,Name\n1,10.5,0.25,7\n2,,0.5,8\n".getBytes());
		EventType[] posted = new EventType[1];
		// The listener keeps only the last event type posted.
		EventBus.getInstance().addListener(new ModelListener() { public void onProjectEvent(EventType type, Object source, Object value) { posted[0] = type; } });
		AppContext3.getInstance().getConfig().clear();
		assertEquals(ItemStatus.Done, run("table").status);
		assertEquals(EventType.TraceTableReloaded, posted[0]);
		ColumnTable tiles = new ColumnTable();
		tiles.readFile(new File(project, "tiles/traces00000000" + ColumnTable.SUFFIX).getPath());
		// The type suffixes _i, _d and _f are dropped from the column names, and Name has no
		// suffix.
		assertEquals(java.util.Arrays.asList("Trace", "Depth", "Weight", "Name"), tiles.getColumnNames());
		assertEquals(ColumnType.Int, tiles.getColumnKind(0));
		assertEquals(ColumnType.Double, tiles.getColumnKind(1));
		assertEquals(10.5, tiles.getDouble(0, 1));
		// An empty Depth is stored as -9999.
		assertEquals(-9999, tiles.getDouble(1, 1), "an empty value");
		// Name's text 8 reads back as the number 8.
		assertEquals(8, tiles.getDouble(1, 3));
	}

	@Test
	void aTraceTableThatFailsPartWayEndsTheProjectUpdate() throws Exception
	{
		new File(project, "tables").mkdirs();
		// The row with "x" in its Int column fails partway through the file.
		Files.write(new File(project, "tables/traces.csv").toPath(), "Trace_i,Depth_d\n1,10.5\nx,2\n".getBytes());
		saveJob("table", "TraceTableLoader");
		// The update counter is noted so the test can show that the failed job added no update.
		int updates = AppContext3.getInstance().updates;
		assertEquals(ItemStatus.Failed, run("table").status);
		assertEquals(updates, AppContext3.getInstance().updates);
	}

	@Test
	void contourLayerWritesTheLevelsOfFiveGridsAsTracesThatDataFileReads() throws Exception
	{
		String[] names = { "Elevation", "Horizon 1", "Horizon 2", "Velocity 1", "Velocity 2" };
		float[] values = { 100, 80, 40, 2000, 3000 };
		new File(project, "grids").mkdirs();
		for (int g = 0; g < names.length; g++)
		{
			DataTable2 grid = new DataTable2();
			int x = grid.addColumn("X", ColumnType.Double), y = grid.addColumn("Y", ColumnType.Double), value = grid.addColumn("Value", ColumnType.Float);
			for (int node = 0; node < 6; node++)
			{
				grid.addRow();
				// The six nodes form a 3 × 2 grid with 100 between nodes.
				grid.setDouble(node, x, 100 * (node % 3));
				grid.setDouble(node, y, 100 * (node / 3));
				// Only the Elevation grid varies, from 100 to 150. The other four grids are
				// constant.
				grid.setFloat(node, value, values[g] + (g == 0 ? 10 * node : 0));
			}
			grid.writeFile(new File(project, "grids/" + names[g] + ColumnTable.SUFFIX).getPath());
		}
		saveJob("contours", "ContourLayer");
		assertEquals(ItemStatus.Done, run("contours").status);
		DataFile file = new DataFile();
		file.load(new File(project, "contours.sgy").getPath());
		assertTrue(file.isValid());
		assertEquals(6, file.getRecordCount(), "a trace for each node of the grids");
		// Levels go in steps of 10 from the lowest horizon, 40, up to the highest elevation, 150,
		// plus 5 more: 5 + 11 = 16 samples.
		assertEquals(5 + (150 - 40) / 10, file.getFormat().sampleCount, "a level each 10 from the base to the highest elevation, and 5");
		ByteBuffer trace = file.readRecord(3);
		assertArrayEquals(new int[] { 100, 100, 1, 1, 140 }, new int[] { trace.getInt(200), trace.getInt(204), trace.getInt(208), trace.getInt(212), trace.getInt(228) });
		float[] levels = file.getSamples(trace);
		// The first 12 levels must be 7 levels of the 10000 fill, then 4 of the 2000 layer
		// velocity, then 1 of the 3000 velocity below.
		assertArrayEquals(new float[] { 10000, 10000, 10000, 10000, 10000, 10000, 10000, 2000, 2000, 2000, 2000, 3000 }, java.util.Arrays.copyOf(levels, 12),
			"above the top the fill, down to the base the layer's velocity, below it the next");
		file.close();
	}
}
