/*
 * Checks the rules beneath the cross-section jobs: which traces each point of a CrossSection
 * collects, how its index and point files are saved, read back and refused, how DataSetFile
 * round-trips a set of series, and how Profile2 and ChartSeries fill in values between picks. The
 * helper collected builds a three-point section, feeds it synthetic traces at the given X
 * positions and saves it. Most tests then reopen the files by path with the one-argument
 * CrossSection constructor. The project and work folders come from LwrsTestSupport.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.jupiter.api.Test;

/** The rules under the cross-section jobs: the search radius, the files read back, a saved section, the picks' interpolation. */
public class LwrsRulesTest extends LwrsTestSupport
{
	/** a cross-section of points at X 0, 200 and 400 (500 m at 200 m: three points; radius 100), its samples from traces at the X's, three samples each */
	CrossSection collected(String name, double... xs) throws Exception
	{
		CrossSection section = new CrossSection(new File(project, name).getPath(), 0, 0, 500, 0, 200, 100);
		DataSet2 traces = new DataSet2();
		int x = traces.getSchema().addColumn(FieldSchema.TRACE, "X", ColumnType.Double), y = traces.getSchema().addColumn(FieldSchema.TRACE, "Y", ColumnType.Double), distance = traces.getSchema().addColumn(FieldSchema.TRACE, "Distance", ColumnType.Double);
		for (double place : xs)
		{
			Record trace = traces.newRecord();
			trace.setDouble(x, place);
			trace.setDouble(y, 0);
			trace.setDouble(distance, 100);
			// Every trace carries the same three samples, 1, -2 and 3, so a test can check the
			// values after a save and reload.
			trace.getSignal().setSamples(new float[] { 1, -2, 3 }, 3);
		}
		// Samples are collected before save, which writes them to the section's files; a save that
		// cannot write its index throws, as the blocked test checks.
		section.collectSamples(traces);
		section.save();
		return section;
	}

	@Test
	void eachPointCollectsTheTracesWithinTheSearchRadius() throws Exception
	{
		// Worked case: 0 and 99 lie within 100 of the point at 0, and 101 and 250 lie within 100
		// of 200. 300 is exactly 100 from both 200 and 400, so neither point takes it, leaving 400
		// alone at the last point.
		CrossSection section = collected("radius", 0, 99, 101, 250, 300, 400);
		assertEquals(2, section.getPoint(0).count);
		assertEquals(2, section.getPoint(1).count, "101 and 250");
		assertEquals(1, section.getPoint(2).count, "400: 300 lies on the radius of 200 and of 400, not within");
	}

	@Test
	void theIndexAndPointFilesAreReadBackAndAnotherVersionOrSignatureIsRefused() throws Exception
	{
		// Traces at 0 and 50 both fall to the first point and 400 to the last; the reloaded
		// section reports version 1001 and 250 samples per trace.
		collected("files", 0, 50, 400);
		String path = new File(project, "files").getPath();
		CrossSection read = new CrossSection(path);
		assertEquals(1001, read.getVersion());
		assertEquals(3, read.getPointCount());
		assertEquals(400, read.getPointX(2), 1e-9);
		assertEquals(250, read.getSampleCount());
		DataSet2 gather = new DataSet2();
		read.loadPoint(0, gather);
		assertEquals(2, gather.size());
		float[] samples = new float[250];
		// The second trace of point 0 is copied into a buffer 250 long: its first three values are
		// the written samples and the fourth is zero, within 1e-3.
		gather.get(1).getSignal().copyTo(samples);
		assertArrayEquals(new float[] { 1, -2, 3, 0 }, java.util.Arrays.copyOf(samples, 4), 1e-3f);

		try (RandomAccessFile index = new RandomAccessFile(path + CrossSection.indexSuffix, "rw"))
		{
			// Overwrites the int at byte offset 4 of the index, which the constructor reads as the
			// version, so 1002 must be refused with the version message.
			index.seek(4);
			index.writeInt(1002);
		}
		assertEquals("The index file is of another version", assertThrows(Exception.class, () -> new CrossSection(path)).getMessage());
		try (RandomAccessFile index = new RandomAccessFile(path + CrossSection.indexSuffix, "rw"))
		{
			// A new RandomAccessFile starts at offset 0, so this overwrites the first int; the
			// signature message, rather than the version message, shows that the signature is
			// checked first.
			index.writeInt(5);
		}
		assertEquals("The file is not the index of a cross-section", assertThrows(Exception.class, () -> new CrossSection(path)).getMessage());
	}

	@Test
	void aSectionWhoseIndexCannotBeWrittenFailsItsSave()
	{
		// A directory with the index file's name sits where the index must be written, so the save
		// inside collected throws.
		new File(project, "blocked" + CrossSection.indexSuffix).mkdirs();
		assertThrows(Exception.class, () -> collected("blocked", 0, 400));
	}

	@Test
	void anOpenedSectionKeepsItsRecordsWhenMoreAreCollectedAndSaved() throws Exception
	{
		collected("more", 0, 400);
		String path = new File(project, "more").getPath();
		CrossSection opened = new CrossSection(path);
		DataSet2 traces = new DataSet2();
		int x = traces.getSchema().addColumn(FieldSchema.TRACE, "X", ColumnType.Double), distance = traces.getSchema().addColumn(FieldSchema.TRACE, "Distance", ColumnType.Double);
		// In this test Y is added after Distance, unlike in the helper, and Y is never set on the
		// trace.
		traces.getSchema().addColumn(FieldSchema.TRACE, "Y", ColumnType.Double);
		Record trace = traces.newRecord();
		trace.setDouble(x, 0);
		trace.setDouble(distance, 100);
		trace.getSignal().setSamples(new float[] { 1, -2, 3 }, 3);
		// Collecting into a section opened from disk adds to the records it already holds instead
		// of replacing them, as the asserts below show.
		opened.collectSamples(traces);
		opened.save();
		CrossSection read = new CrossSection(path);
		DataSet2 first = new DataSet2(), last = new DataSet2();
		read.loadPoint(0, first);
		read.loadPoint(2, last);
		assertEquals(2, first.size(), "the one it had and the one collected");
		assertEquals(1, last.size(), "a point without new records keeps its own");
	}

	@Test
	void aSavedSectionComesBackWithItsSamplesLengthAndRate() throws Exception
	{
		DataSet2 section = new DataSet2();
		section.addSeries().getBuffer().setValues(new float[] { 1, 2, 3 }, 3);
		section.addSeries();
		String path = new File(work, "saved").getPath();
		// The second series never had values set; the arguments 1000 and 25 come back as the
		// buffer's length and step.
		new DataSetFile().save(path, section, 1000, 25, 3);
		DataSet2 read = new DataSetFile().load(path);
		assertEquals(2, read.seriesCount());
		float[] values = new float[3];
		read.getSeries(0).getBuffer().copyTo(values);
		assertArrayEquals(new float[] { 1, 2, 3 }, values);
		read.getSeries(1).getBuffer().copyTo(values);
		assertArrayEquals(new float[] { 0, 0, 0 }, values, "a series without samples is saved as zeros");
		assertEquals(25, read.getSeries(0).getBuffer().getStep());
		assertEquals(1000, read.getSeries(0).getBuffer().length);
	}

	@Test
	void picksAreInterpolatedInTimeAndAcrossThePointsWithoutPicks() throws Exception
	{
		Profile2 picks = new Profile2();
		// The picks are added out of order. Read as five values from 0 in steps of 100: 2000 is
		// held before the first pick, 2500 lies halfway between the picks at 200, and 3000 is held
		// past the last pick.
		picks.add(300, 3000);
		picks.add(100, 2000);
		picks.configure(0, 100, 5);
		assertArrayEquals(new float[] { 2000, 2000, 2500, 3000, 3000 }, picks.getValues());

		ChartSeries series = collected("picks").getSampleTable();
		// Points 0 and 2 get picks of 2000 and 4000 at time 100 and point 1 gets none, so at index
		// 5 interpolate(1) gives the mid value 3000 across the points while point 0 keeps its own
		// 2000.
		series.getEntry(0).add(100, 2000);
		series.getEntry(2).add(100, 4000);
		series.configure(0, 100, 10);
		assertEquals(3000, series.interpolate(1)[5], 1e-3);
		assertEquals(2000, series.interpolate(0)[5], 1e-3);
	}
}
