/*
 * Runs an Owner import directly, with no windows, over two SEG-Y files that have a junk file
 * between them, and checks the line that TraceLine.load reads back from the project folder. Each
 * test sets some of Owner's fields or parameters before run. File a holds traces 1 to 3 in IBM
 * format, and b holds traces 4 and 5 in IEEE little-endian, so there are five traces in all when
 * nothing filters them.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What an import line (Owner) applies: the trace range and step, the source and receiver ranges, the clip, the header mapping and the coordinate settings. */
public class ImportSettingsTest
{
	@TempDir
	File work;
	Owner owner = new Owner();
	ParentHolder status = new ParentHolder();

	@BeforeEach
	void line() throws Exception
	{
		// Every test starts from these parameters, and the project p is made under the temporary
		// folder.
		owner.parameters.put(Owner.WORK_DIRECTORY, work.getPath());
		owner.parameters.put(Owner.PROJECT_NAME, "p");
		owner.parameters.put(Owner.TYPE, "2D");
		owner.parameters.put(Owner.FORMAT, "As the file states");
		File junk = new File(work, "junk.txt");
		Files.write(junk.toPath(), new byte[4000]);
		owner.parameters.put(Owner.FILES, ImportTestSupport.paths(ImportTestSupport.segy(work, "a.sgy", 1, 3, 1, ByteOrder.BIG_ENDIAN, true), junk,
			ImportTestSupport.segy(work, "b.sgy", 4, 2, 5, ByteOrder.LITTLE_ENDIAN, true)));
	}

	TraceLine run() throws Exception
	{
		// The DETAIL field is the message shown when run fails, so a failed import says why.
		assertTrue(owner.run(status), status.getField(ParentHolder.DETAIL));
		return TraceLine.load(new File(work, "p").getPath(), "p");
	}

	double header(TraceLine line, int trace, String field) throws Exception
	{
		return line.headers.getDouble(trace, line.headers.getColumnIndex(field));
	}

	@Test
	void keepsTheTraceRangeAndStepAndClips() throws Exception
	{
		// Step 2 from trace 2 to trace 5 keeps traces 2 and 4; the clip at 300 leaves trace 2's
		// 200.25 to 203.25 alone but cuts trace 4's 400.25 to 403.25 down to 300.
		owner.firstTrace = 2;
		owner.lastTrace = 5;
		owner.traceStep = 2;
		owner.clipEnabled = true;
		owner.clipValue = 300.0f;
		TraceLine line = run();
		assertEquals(2, line.getTraceCount());
		assertEquals(2, header(line, 0, "Trace"));
		assertEquals(4, header(line, 1, "Trace"));
		assertArrayEquals(new float[] { 200.25f, 201.25f, 202.25f, 203.25f }, line.readTrace(0));
		assertArrayEquals(new float[] { 300, 300, 300, 300 }, line.readTrace(1));
		assertTrue(status.getField(ParentHolder.WARNING).contains("junk.txt"), "the file that is not SEG-Y is left out with a warning");
	}

	@Test
	void keepsTheSourceAndReceiverRanges() throws Exception
	{
		// segy writes the source number as 10 + n/2 in integer division, which is 11 only for
		// traces 2 and 3; the second key, 100 + n, lies in 103..200 only for traces 3 to 5, so
		// trace 3 alone passes both.
		owner.firstRangeEnabled = true;
		owner.firstRangeMin = 11;
		owner.firstRangeMax = 11;
		owner.secondRangeEnabled = true;
		owner.secondRangeMin = 103;
		owner.secondRangeMax = 200;
		TraceLine line = run();
		assertEquals(1, line.getTraceCount());
		assertEquals(3, header(line, 0, "Trace"));
		assertEquals(-300.25f, line.readTrace(0)[0]);
	}

	@Test
	void readsTheMappedFieldsAndPlacesTheCoordinates() throws Exception
	{
		FieldSchema mapping = new FieldSchema();
		mapping.setDefaults();
		// Receiver is moved to the first header field, which segy fills with the trace number n;
		// trace index 3 has n = 4.
		mapping.get(mapping.indexOf("Receiver")).sequence = 0;
		owner.parameters.put(Owner.HEADER_MAPPING, mapping);
		owner.scaleX = 2;
		owner.rotation = 90;
		owner.offsetX = 10;
		owner.scaleZ = 2;
		owner.offsetZ = 5;
		TraceLine line = run();
		// Five traces: three from a and two from b, with junk.txt left out.
		assertEquals(5, line.getTraceCount());
		assertEquals(4, header(line, 3, "Receiver"), "the receiver number read at byte 1");
		// source 12 at (1200, 500) after the scalar -10; x scaled by 2, turned 90 degrees, shifted by 10
		assertEquals(-500 + 10, header(line, 3, "Source X"), 1e-9);
		assertEquals(2400, header(line, 3, "Source Y"), 1e-9);
		// The elevation 123 is scaled by 2 and shifted by 5 to give 251, with no coordinate scalar
		// applied.
		assertEquals(123 * 2 + 5, header(line, 3, "Receiver elevation"), 1e-9);
		assertEquals(4, line.sampleCount);
		assertEquals(4000, line.sampleInterval);
	}

	@Test
	void aLineWithoutAProjectNameFails() throws Exception
	{
		// A name made only of a blank counts as no name.
		owner.parameters.put(Owner.PROJECT_NAME, " ");
		assertFalse(owner.run(status));
		assertEquals("The project has no name.", status.getField(ParentHolder.WARNING));
	}
}
