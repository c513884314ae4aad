/*
 * Points the user preference for the work directory at a temporary folder, creates a project
 * folder line1 in it and puts the old preference back afterwards. DataFileReader keeps values and
 * file paths per project and caches key tables in tableCache; refresh validates the primary and
 * auxiliary tables, and checkValue counts values outside every range of their group. A minimal
 * PersistentItem subclass checks that job settings survive an XML round trip.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 6: a project's key-value store, and the checks of its key tables' columns, keys and ranges. */
public class DataFileReaderTest
{
	@TempDir
	File dir;

	/**
	 * The earlier preference value, or null when none was set, so the user-wide setting can be
	 * restored.
	 */
	String before;

	@BeforeEach
	void workDirectory()
	{
		before = Preferences.userRoot().get(AppContext.WORK_DIRECTORY_KEY, null);
		Preferences.userRoot().put(AppContext.WORK_DIRECTORY_KEY, dir.getPath());
		new File(dir, "line1").mkdirs();
	}

	@AfterEach
	void restore()
	{
		// With no earlier value the key is removed, since Preferences.put refuses a null value.
		if (before == null)
			Preferences.userRoot().remove(AppContext.WORK_DIRECTORY_KEY);
		else
			Preferences.userRoot().put(AppContext.WORK_DIRECTORY_KEY, before);
	}

	/**
	 * Each space-separated name becomes an Int column, and each array row fills a new table row
	 * from column 0.
	 */
	static DataTable table(String columns, int[][] rows) throws Exception
	{
		DataTable t = new ColumnTable();
		for (String name : columns.split(" "))
			t.addColumn(name, ValueType.Int);
		for (int[] r : rows)
		{
			int row = t.addRow();
			for (int c = 0; c < r.length; c++)
				t.setInt(row, c, r[c]);
		}
		return t;
	}

	@Test
	void valuesAreKeptPerProject() throws Exception
	{
		DataFileReader reader = new DataFileReader("line1");
		assertTrue(reader.isLoaded());
		reader.setValue("operator", "ACME");
		reader.setFilePath("Auxiliary", "/data/aux.tbl");
		// With no stored path, a table name resolves to the work directory, then line1, then the
		// name with .tbl.
		assertEquals(new File(dir, "line1/Primary.tbl").getPath(), new File(reader.getFilePath("Primary")).getPath());

		// A second reader for the same project sees the stored values; an unknown key gives "",
		// and another project starts empty.
		DataFileReader again = new DataFileReader("line1");
		assertEquals("ACME", again.getValue("operator"));
		assertEquals("", again.getValue("crew"));
		assertEquals("/data/aux.tbl", again.getFilePath("Auxiliary"));
		assertEquals("", new DataFileReader("line2").getValue("operator"));

		reader.getEntry("Primary").table = table("Key", new int[][] { { 5 } });
		// saveEntries writes the cached table, so a new reader loads the value 5.
		reader.saveEntries();
		assertEquals(5, new DataFileReader("line1").getEntry("Primary").table.getInt(0, 0));
	}

	@Test
	void keyTablesAreMatchedAndRangesChecked() throws Exception
	{
		DataFileReader reader = new DataFileReader("line1");
		reader.tableCache.put("Primary", table("Key", new int[][] { { 10 }, { 20 } }));
		// Auxiliary columns are group, key, start, end and step; the row of group 2 has key 30,
		// which the primary table lacks.
		reader.tableCache.put("Auxiliary", table("Group Key Start End Step", new int[][] {
			{ 1, 10, 0, 100, 5 }, { 1, 20, 200, 300, 5 }, { 2, 30, 0, 1000, 5 } }));
		assertTrue(reader.refresh(), reader.statusMessage);
		reader.checkValue(1, 50, null, 0);
		reader.checkValue(1, 250, null, 0);
		assertEquals(0, reader.missCount);
		// Misses: 150 falls between group 1's ranges 0-100 and 200-300, 500 counts although it
		// lies in 0-1000 on the row whose key 30 is not primary, and group 7 has no rows, giving
		// 3, one of them against group 1.
		reader.checkValue(1, 150, null, 0);
		reader.checkValue(2, 500, null, 0);
		reader.checkValue(7, 1, null, 0);
		assertEquals(3, reader.missCount);
		assertEquals(1, reader.groups.get(1).count);

		// Duplicate primary keys make refresh fail with a message.
		reader.tableCache.put("Primary", table("Key", new int[][] { { 10 }, { 10 } }));
		assertFalse(reader.refresh());
		assertEquals("the primary table's keys are not unique", reader.statusMessage);

		// A MaxKey column in the primary table requires one in the auxiliary table.
		reader.tableCache.put("Primary", table("Key MaxKey", new int[][] { { 10, 11 } }));
		assertFalse(reader.refresh());
		assertEquals("the auxiliary table has no MaxKey column", reader.statusMessage);

		// The primary still has MaxKey and the auxiliary lacks both MaxKey and Step, yet the
		// message names Step, so the Step check comes first.
		reader.tableCache.put("Auxiliary", table("Group Key Start End", new int[][] { { 1, 10, 0, 1 } }));
		assertFalse(reader.refresh());
		assertEquals("the auxiliary table has no Step column", reader.statusMessage);
	}

	@Test
	void refreshWithoutTheMaxKeyColumnDropsTheOldOne() throws Exception
	{
		DataFileReader reader = new DataFileReader("line1");
		reader.tableCache.put("Primary", table("Key MaxKey", new int[][] { { 10, 11 } }));
		reader.tableCache.put("Auxiliary", table("Group Key MaxKey Start End Step", new int[][] { { 1, 10, 11, 0, 100, 5 } }));
		assertTrue(reader.refresh(), reader.statusMessage);

		// Refreshing with tables lacking MaxKey must forget the MaxKey column of the earlier
		// refresh; the value 50 then matches with no miss.
		reader.tableCache.put("Primary", table("Key", new int[][] { { 10 } }));
		reader.tableCache.put("Auxiliary", table("Group Key Start End Step", new int[][] { { 1, 10, 0, 100, 5 } }));
		assertTrue(reader.refresh(), reader.statusMessage);
		reader.checkValue(1, 50, null, 0);
		assertEquals(0, reader.missCount);
	}

	static class Job extends PersistentItem
	{
		/**
		 * run just succeeds; the test only needs a concrete item, whose typeName comes out as Job.
		 */
		@Override public boolean run(StatusReporter reporter) { return true; }
	}

	@Test
	void jobSettingsGoThroughXml() throws Exception
	{
		Job job = new Job();
		assertEquals("Job", job.typeName);
		job.settings.put("traces", 240);
		job.settings.put("stack", true);
		job.settings.openSection("filter").setDouble("low", 8.5);
		org.w3c.dom.Document doc = XmlUtil.newDocument();
		org.w3c.dom.Element root = doc.createElement("jobs");
		doc.appendChild(root);
		job.writeXml(root);
		String path = new File(dir, "jobs.xml").getPath();
		Xml.saveDocument(doc, path);

		Job back = new Job();
		// readXml replaces the settings: the key set before reading is gone afterwards.
		back.settings.put("old", "x");
		back.readXml(Xml.loadDocument(path).getDocumentElement());
		assertFalse(back.settings.hasKey("old"));
		// Values come back as text, here "240"; booleans and doubles parse, and a section never
		// written is null.
		assertEquals("240", back.settings.getValue("traces"));
		assertTrue(back.settings.getBoolean("stack", false));
		assertEquals(8.5, back.settings.getSection("filter").getDouble("low", 0));
		assertNull(back.settings.getSection("gain"));
		// An element holding no settings clears every key.
		back.readXml(root.getOwnerDocument().createElement("empty"));
		assertFalse(back.settings.hasKey("traces"));
		// findChild with the required flag set throws when the child is absent.
		assertThrows(Exception.class, () -> Xml.findChild(root, "gain", true));
	}
}
