/*
 * Writes SEG-Y files through ImportTestSupport and reads them back with DataFile. Headers, records
 * and samples are checked for each sample format and byte order. assertSamples makes a
 * three-record file whose first record value starts at 7, then compares each record and its first
 * four samples with ImportTestSupport's values. Other tests reload a second file into the same
 * reader, read the text header, and show that text, missing, cut-short and unknown-format files
 * are refused.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DataFile reads the SEG-Y headers and samples in the format and byte order the file states; other files are not valid. */
public class DataFileTest
{
	@TempDir
	File dir;

	DataFile read(File file)
	{
		DataFile data = new DataFile();
		data.load(file.getPath());
		return data;
	}

	void assertSamples(int format, ByteOrder order) throws Exception
	{
		DataFile data = read(ImportTestSupport.segy(dir, "f" + format + order, 7, 3, format, order, true));
		assertTrue(data.isValid());
		assertEquals(3, data.getRecordCount());
		assertEquals(order, data.getFormat().byteOrder);
		assertEquals(SampleFormat.fromCode(format), data.getFormat().format);
		assertEquals(4000, data.getFormat().sampleInterval);
		for (int t = 0; t < 3; t++)
		{
			ByteBuffer record = data.readRecord(t);
			// The first int of record t reads back as 7 + t.
			assertEquals(7 + t, record.getInt(0));
			float[] samples = data.getSamples(record);
			for (int s = 0; s < 4; s++)
			{
				float expected = ImportTestSupport.value(7 + t, s);
				// Formats 1 and 5 hold floating-point samples and are compared exactly. The
				// integer formats 2 and 3 are compared with the expected value truncated by the
				// int cast.
				assertEquals(format == 1 || format == 5 ? expected : (int) expected, samples[s], 0.0f);
			}
		}
		data.close();
	}

	@Test
	void readsEachFormatInTheStatedByteOrder() throws Exception
	{
		assertSamples(1, ByteOrder.BIG_ENDIAN);
		assertSamples(5, ByteOrder.BIG_ENDIAN);
		assertSamples(2, ByteOrder.BIG_ENDIAN);
		assertSamples(3, ByteOrder.BIG_ENDIAN);
		assertSamples(5, ByteOrder.LITTLE_ENDIAN);
		assertSamples(1, ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	void aFileLoadedAfterAnotherIsReadFromItsOwnBytes() throws Exception
	{
		DataFile data = read(ImportTestSupport.segy(dir, "a.sgy", 7, 3, 1, ByteOrder.BIG_ENDIAN, true));
		assertEquals(7, data.readRecord(0).getInt(0));
		data.load(ImportTestSupport.segy(dir, "b.sgy", 40, 2, 3, ByteOrder.BIG_ENDIAN, true).getPath());
		// The second file's records start at 40, so record 1 reads 41. A value left over from
		// a.sgy would fail this check.
		assertEquals(41, data.readRecord(1).getInt(0));
		data.close();
	}

	@Test
	void readsTheTextHeader() throws Exception
	{
		String text = read(ImportTestSupport.segy(dir, "a.sgy", 1, 1, 1, ByteOrder.BIG_ENDIAN, true)).getTextLines();
		// The text header comes back as 40 lines of 81 characters each.
		assertEquals(40 * 81, text.length());
		assertTrue(text.startsWith("C   "));
	}

	@Test
	void aFileThatIsNotSegyIsNotValid() throws Exception
	{
		File text = new File(dir, "notes.txt");
		byte[] letters = new byte[5000];
		Arrays.fill(letters, (byte) 'x');
		Files.write(text.toPath(), letters);
		assertFalse(read(text).isValid());
		assertFalse(read(new File(dir, "missing.sgy")).isValid());

		File segy = ImportTestSupport.segy(dir, "a.sgy", 1, 2, 1, ByteOrder.BIG_ENDIAN, true);
		File cut = new File(dir, "cut.sgy");
		// The file is cut three bytes short, so its last record is incomplete.
		Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(segy.toPath()), (int) segy.length() - 3));
		assertFalse(read(cut).isValid());

		byte[] bytes = Files.readAllBytes(segy.toPath());
		bytes[3225] = 4;
		Files.write(cut.toPath(), bytes);
		// As the message states, this byte makes the file state format code 4, and the file is
		// then not loaded.
		assertFalse(read(cut).isLoaded(), "format code 4 is none that the program reads");
	}
}
