/*
 * Writes each binary record, grid and table type to a file in a per-test temporary folder, seeks
 * back and reads it with the matching constructor or read method, then checks the values field by
 * field. The helper corrupt overwrites four bytes and rewinds, so a later read meets a damaged
 * header: offset 0 hits the type check and offset 4 the version check. Read-only files, mismatched
 * numbers passed to write and read, and foreign bytes show how each type reports a bad file,
 * either by an exception or by an empty result.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 5: each binary record and grid file writes and reads back the same values, and refuses a file of another kind. */
public class BinaryFilesTest
{
	/**
	 * JUnit injects a new empty folder for each test, so files of the same name in different tests
	 * never meet.
	 */
	@TempDir
	File dir;

	RandomAccessFile open(String name) throws Exception
	{
		// Mode "rw" creates the file if it is absent; callers close it through try-with-resources.
		return new RandomAccessFile(new File(dir, name), "rw");
	}

	static void corrupt(RandomAccessFile f, long at) throws Exception
	{
		// Writes 12345 over the four bytes at the offset, then seeks to 0 so the next read starts
		// from the beginning of the file.
		f.seek(at);
		f.writeInt(12345);
		f.seek(0);
	}

	@Test
	void columnSetGridsPointsAndReadsThemBack() throws Exception
	{
		DataSet set = new DataSet();
		set.begin();
		// Arguments as used here are x, y, x scale, y scale, weight and value; the first two
		// points share scales 10 and 50 and so one grid, while the third point's scales 2 and 2
		// open a second grid, giving a size of 2.
		set.add(25, 130, 10, 50, 0.5, 7.25);
		set.add(-5, 10, 10, 50, 1, -2);
		set.add(1, 1, 2, 2, 1, 3);
		assertEquals(2, set.grids.size());
		ColumnSet grid = set.grids.get(0);
		grid.materialize();
		assertEquals(2, grid.pointCount);
		// Indices are floored quotients: rows 130/50 = 2.6 gives 2 and 10/50 = 0.2 gives 0;
		// columns 25/10 = 2.5 gives 2 and -5/10 = -0.5 gives -1, so a negative coordinate lands
		// below zero rather than at 0.
		assertArrayEquals(new int[] { 2, 0 }, grid.rowIndices);
		assertArrayEquals(new int[] { 2, -1 }, grid.colIndices);

		try (RandomAccessFile f = open("cs.bin"))
		{
			grid.writeTo(f);
			f.seek(0);
			// The reader takes the owning data set and the stream; scales, indices, values and
			// weights come back, the values and weights as floats.
			ColumnSet back = new ColumnSet(set, f);
			assertEquals(10, back.scaleX);
			assertEquals(50, back.scaleY);
			assertArrayEquals(grid.rowIndices, back.rowIndices);
			assertArrayEquals(grid.colIndices, back.colIndices);
			assertArrayEquals(new float[] { 7.25f, -2 }, back.values);
			assertArrayEquals(new float[] { 0.5f, 1 }, back.weights);
			corrupt(f, 4);
			// Damage at offset 4 reaches the version check and gives its message.
			Exception e = assertThrows(Exception.class, () -> new ColumnSet(set, f));
			assertEquals("unsupported column set version", e.getMessage());
			// Damage at offset 0 breaks the leading check, so the read fails before the version is
			// looked at.
			corrupt(f, 0);
			assertThrows(Exception.class, () -> new ColumnSet(set, f));
		}
	}

	@Test
	void floatGridAndByteGridReadBack() throws Exception
	{
		DebugFlags header = new DebugFlags(4711);
		header.cellCount = 6;
		// The header given here must also be given to read; a read with a header built from 1 is
		// refused further down.
		FloatGrid grid = new FloatGrid(header);
		grid.width = 3;
		grid.height = 2;
		grid.originX = 100;
		grid.originY = 200;
		grid.cellSize = 12.5;
		grid.values = new float[] { 1, 2, 3, 4, 5, -6 };
		// The third argument comes back as depth and the fourth as offset; values are packed into
		// bytes, so decoding reproduces them only to within 0.05.
		ByteGrid bytes = new ByteGrid(1, 2, 3, 0.5f, 2f, 2, 3, grid.values);
		try (RandomAccessFile f = open("grid.bin"))
		{
			grid.write(f);
			// The byte grid follows the float grid in the same file, so after the float grid is
			// read the stream sits at the byte grid's start.
			bytes.writeTo(f);
			f.seek(0);
			FloatGrid back = new FloatGrid(header);
			back.read(f);
			assertEquals(3, back.width);
			assertEquals(200, back.originY);
			assertEquals(12.5, back.cellSize);
			assertArrayEquals(grid.values, back.values);
			ByteGrid b = new ByteGrid(f);
			assertEquals(3, b.depth);
			assertEquals(0.5f, b.offset);
			float[] decoded = new float[6];
			b.decodeInto(decoded);
			for (int i = 0; i < 6; i++)
				assertEquals(grid.values[i], decoded[i], 0.05);

			f.seek(0);
			assertEquals("not a grid of this type", assertThrows(Exception.class, () -> new FloatGrid(new DebugFlags(1)).read(f)).getMessage());
			// Writing 12345 at offset 64 and reading a byte grid from there fails on the byte
			// grid's leading check.
			long at = 64;
			corrupt(f, at);
			f.seek(at);
			assertEquals("not a byte grid", assertThrows(Exception.class, () -> new ByteGrid(f)).getMessage());
			// Offset 0 still holds a valid float grid start, so this damage reaches the version
			// check instead.
			corrupt(f, 4);
			assertEquals("unsupported grid version", assertThrows(Exception.class, () -> new FloatGrid(header).read(f)).getMessage());
		}
	}

	@Test
	void gridsAndColumnSetsWrittenToAReadOnlyFileTellTheCaller() throws Exception
	{
		FloatGrid grid = new FloatGrid(new DebugFlags(4711));
		grid.values = new float[] { 1, 2 };
		ByteGrid bytes = new ByteGrid(1, 2, 3, 0.5f, 2f, 2, 3, new float[] { 1, 2, 3, 4, 5, -6 });
		DataSet set = new DataSet();
		set.add(25, 130, 10, 50, 0.5, 7.25);
		ColumnSet columns = set.grids.get(0);
		columns.materialize();
		// Creates an empty file and reopens it read-only; each writer must report the failed write
		// as an exception, the column set's as an IOException.
		open("grid.bin").close();
		try (RandomAccessFile f = new RandomAccessFile(new File(dir, "grid.bin"), "r"))
		{
			assertThrows(Exception.class, () -> grid.write(f));
			assertThrows(Exception.class, () -> bytes.writeTo(f));
			assertThrows(java.io.IOException.class, () -> columns.writeTo(f));
		}
	}

	@Test
	void statsAndStoredDataReadBack() throws Exception
	{
		// The id 9 is kept; adding 2 and -3 gives count 2, absolute sum 5 and plain sum -1.
		RunningStats stats = new RunningStats(9);
		stats.add(2);
		stats.add(-3);
		StoredData data = new StoredData();
		data.label = "picks";
		data.index = 4;
		data.enabled = true;
		data.values = new int[] { 5, 8, 1 };
		try (RandomAccessFile f = open("stats.bin"))
		{
			// The number passed to write must be passed again to read; reading with 999 below
			// gives stats whose sum is 0 instead of an exception.
			stats.write(f, 1000);
			data.write(f);
			f.seek(0);
			RunningStats s = new RunningStats(f, 1000);
			assertEquals(9, s.id);
			assertEquals(2, s.count, 1e-4);
			assertEquals(5, s.absSum);
			assertEquals(-1, s.sum);
			StoredData d = new StoredData(f);
			assertTrue(d.loaded);
			assertEquals("picks", d.label);
			assertArrayEquals(new int[] { 5, 8, 1 }, d.values);
			assertEquals(8, d.getMaxValue());
			f.seek(0);
			assertEquals(0, new RunningStats(f, 999).sum);
			// A record of the wrong kind is reported through loaded being false, not by throwing.
			assertFalse(new StoredData(f).loaded);
		}
	}

	@Test
	void storedDataWithoutALabelIsWrittenWhole() throws Exception
	{
		// The label is left unset; the round trip must still restore the values and set loaded.
		StoredData data = new StoredData();
		data.values = new int[] { 3, 4 };
		try (RandomAccessFile f = open("totals.bin"))
		{
			data.write(f);
			f.seek(0);
			StoredData d = new StoredData(f);
			assertTrue(d.loaded);
			assertArrayEquals(new int[] { 3, 4 }, d.values);
		}
	}

	@Test
	void recordTableKeysSaveLoadAndFillADataSource() throws Exception
	{
		RecordTable table = new RecordTable();
		// Arguments are a key followed by the level, case and time it stands for; a second key for
		// the triple 1, 100, 5 is refused.
		table.append(11, 1, 100, 5);
		table.append(12, 2, 100, 5);
		table.append(13, 1, 101, 6);
		assertThrows(Exception.class, () -> table.append(14, 1, 100, 5));
		String path = new File(dir, "keys.bin").getPath();
		table.save(path);

		RecordTable back = new RecordTable();
		back.load(path);
		assertEquals(3, back.getCount());
		// combine maps a triple back to its key, and a triple never appended throws.
		assertEquals(12, back.combine(2, 100, 5));
		assertEquals(13, back.combine(1, 101, 6));
		assertThrows(Exception.class, () -> back.combine(3, 100, 5));

		DataSource ds = new DataSource();
		int level = ds.getSchema().addColumn("Shot", "Level", ValueType.Int);
		int caseId = ds.getSchema().addColumn("Shot", "Case", ValueType.Int);
		int time = ds.getSchema().addColumn("Shot", "Time", ValueType.Int);
		int[][] rows = { { 1, 100, 5 }, { 1, 101, 6 } };
		for (int[] r : rows)
		{
			Row row = ds.appendRecord().getRow();
			row.setInt(level, r[0]);
			row.setInt(caseId, r[1]);
			row.setInt(time, r[2]);
		}
		// Each record's Shot level, case and time pick a key written as ShotKey, reachable under
		// both the Keys and the Shot group: the row (1, 100, 5) gets 11 and the row (1, 101, 6)
		// gets 13.
		back.populate(ds, "Shot");
		int key = ds.getSchema().getColumnIndex("Keys", "ShotKey");
		assertEquals(11, ds.getRecord(0).getRow().getInt(key));
		assertEquals(13, ds.getRecord(1).getRow().getInt(ds.getSchema().getColumnIndex("Shot", "ShotKey")));

		// Overwrites the key file with eight foreign bytes; load then leaves an empty table
		// instead of throwing.
		Files.write(new File(path).toPath(), new byte[] { 0, 0, 3, (byte) 0xE9, 0, 0, 0, 1 });
		RecordTable other = new RecordTable();
		other.load(path);
		assertEquals(0, other.getCount());
	}

	@Test
	void textFileAndChunkedReaderReadBack() throws Exception
	{
		String path = new File(dir, "log.txt").getPath();
		TextFile log = new TextFile(path);
		log.addLine("first");
		log.addTimestampedLine("second");
		log.addSeparatedEntry("third");
		log.save();
		List<String> lines = Files.readAllLines(new File(path).toPath());
		// Four lines: the plain line, the timestamped one ending in ": second", forty dashes, then
		// "third", so a separated entry writes its separator first.
		assertEquals(4, lines.size());
		assertTrue(lines.get(1).endsWith(": second"));
		assertEquals("----------------------------------------", lines.get(2));
		javax.swing.DefaultListModel<String> model = new javax.swing.DefaultListModel<>();
		new TextFile(path).loadInto(model);
		assertEquals("first", model.get(0));
		assertEquals(4, model.size());

		try (RandomAccessFile f = open("ints.bin"))
		{
			for (int i = 0; i < 60000; i++)
				f.writeInt(i);
		}
		// With a record size of 4 over 60000 ints, the first chunk holds 50000 records, the second
		// the remaining 10000 starting at the int 50000, and a third read returns false.
		ChunkedFileReader reader = new ChunkedFileReader(new File(dir, "ints.bin").getPath(), 4);
		assertTrue(reader.readNextChunk());
		assertEquals(50000, reader.getRecordsInChunk());
		assertTrue(reader.readNextChunk());
		assertEquals(10000, reader.getRecordsInChunk());
		assertEquals(50000, reader.getBuffer().getInt());
		assertFalse(reader.readNextChunk());
		reader.close();
	}

	@Test
	void headerRecordsReadBack() throws Exception
	{
		// The constructor arguments are the origins, origin Y being -40; count and the long
		// timestamp must survive the round trip.
		BinaryRecord header = new BinaryRecord(120, -40);
		header.count = 3;
		header.timestamp = 1_700_000_000_000L;
		Project project = new Project();
		SaveRecord save = new SaveRecord(project, "stack", "near offsets", 1000, 512);
		try (RandomAccessFile f = open("header.bin"))
		{
			header.writeTo(f);
			save.write(f, 1000);
			// Writing with 999 throws, while the same record written with 1000 succeeds.
			assertThrows(Exception.class, () -> save.write(f, 999));
			f.seek(0);
			BinaryRecord h = new BinaryRecord(f);
			assertEquals(-40, h.originY);
			assertEquals(3, h.count);
			assertEquals(1_700_000_000_000L, h.timestamp);
			SaveRecord s = new SaveRecord(project, f, 1000);
			assertEquals("stack", s.title);
			assertEquals("near offsets", s.description);
			assertEquals(512, s.width);
			assertEquals("unsupported save record version", assertThrows(Exception.class, () -> new SaveRecord(project, f, 1001)).getMessage());
			corrupt(f, 4);
			// Damage at offset 4 gives the record's version message.
			assertEquals("unsupported record version", assertThrows(Exception.class, () -> new BinaryRecord(f)).getMessage());
			corrupt(f, 0);
			// With offset 0 damaged as well the message turns to the type message, so the type is
			// checked before the version.
			assertEquals("not a binary record", assertThrows(Exception.class, () -> new BinaryRecord(f)).getMessage());
		}
	}
}
