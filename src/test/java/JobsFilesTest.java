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
		Files.write(values.toPath(), "# column 2, then column 1 of row 1\nlocation 2 1\nvalue 40\nlocation 1 1\nvalue 10\nvalue\nvalue 30\n".getBytes());
		saveJob("velocity", "GridFileLoader", "filePath", values.getPath(), "columnName", "Velocity", "offset", "0.5");
		run("velocity");
		DataTable2 loaded = AppContext3.getInstance().getGrids().getActive();
		int velocity = loaded.getColumnIndex("Velocity");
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
		int size = DataRecord.HEADER_SIZE + 2 * 4;
		assertEquals(9 * size, sorted.capacity());
		int[] traces = { 6, 7, 8, 3, 4, 5, 0, 1, 2 };
		DataRecord record = new DataRecord(4);
		for (int i = 0; i < 9; i++)
		{
			record.readFrom(sorted, i * size);
			assertEquals(traces[i], record.indexC, "record " + i);
			assertEquals((8 - traces[i]) / 3, record.indexA);
			assertEquals(101 + traces[i], record.indexB);
			assertEquals(ImportTestSupport.value(traces[i] + 1, 0), record.samples[0] * record.scale + record.offset, Math.abs(record.scale));
		}
		try (DataInputStream index = new DataInputStream(new FileInputStream(new File(folder, "sorted.index"))))
		{
			assertArrayEquals(new int[] { 1000, 4, size, 9 }, new int[] { index.readInt(), index.readInt(), index.readInt(), index.readInt() });
		}

		line.sampleCount = 0;
		AppContext3.getInstance().getConfig().clear();
		PersistentItem refused = run("sort");
		assertEquals(ItemStatus.Failed, refused.status);
		assertEquals("The traces have no samples: nothing to sort", refused.description);
	}

	@Test
	void sampleExporterWritesTheModelCurvesAsTracesThatDataFileReads() throws Exception
	{
		saveJob("curves", "SampleExporter", "name", "curves.sgy", "startTime", "2000", "endTime", "0", "step", "4");
		assertEquals(ItemStatus.Done, run("curves").status);
		DataFile file = new DataFile();
		file.load(new File(project, "curves.sgy").getPath());
		assertTrue(file.isValid());
		assertEquals(12, file.getRecordCount());
		assertEquals(500, file.getFormat().sampleCount);
		assertEquals(4000, file.getFormat().sampleInterval);
		ByteBuffer trace = file.readRecord(5);
		assertEquals(1, trace.getInt(200), "the pixel's row");
		assertEquals(1, trace.getInt(204), "the pixel's column");
		assertEquals(2000f, trace.getFloat(216), "the end time");
		float[] samples = file.getSamples(trace);
		assertEquals(1600 + 0.5 * 2000, samples[0], 0.01, "the velocity at the end time");
		assertEquals(1600 + 0.5 * 4, samples[499], 0.01, "the velocity at 4 ms");
		file.close();
	}
}
