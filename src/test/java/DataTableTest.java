/*
 * Builds a table with one column per ValueType plus an IBM-float column and reads the same cells
 * through two sets of accessor names. The table round-trips through a binary file and XML, is
 * written as CSV and aligned text, and is loaded into a DataSource. Other tests cover refused
 * names, rows and files, row removal and clearing, a hand-written file with an empty Bool column,
 * and the nearest-row search.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 1: a table with a column of each type, read and written through the 002 and the 001 names. */
public class DataTableTest
{
	@TempDir
	File dir;

	static DataTable wells() throws Exception
	{
		// Seven columns, the six value types by description plus X; row i holds Int 10+i, Short
		// 7-i, Float 1.5i, Double 2.25+i, Bool i==1, Text "well i" and X 100.5i.
		DataTable t = new ColumnTable();
		t.setName("Well");
		for (ValueType type : ValueType.values())
			t.addColumn(type.Description, type);
		t.addColumn("X", ColumnType.FloatIBM);
		for (int i = 0; i < 3; i++)
		{
			int r = t.newRow();
			t.setValue(r, 0, 10 + i);
			t.setInt(r, t.findColumn("Short"), 7 - i);
			t.setFloat(r, 2, 1.5f * i);
			t.setValue(r, t.columnIndex("Double"), 2.25 + i);
			t.setBool(r, 4, i == 1);
			t.setValue(r, 5, "well " + i);
			t.set(r, 6, 100.5 * i);
		}
		return t;
	}

	@Test
	void tableOfEachTypeReadsBackThroughBothNamesAndFiles() throws Exception
	{
		DataTable t = wells();
		assertEquals(3, t.rowCount());
		assertEquals(7, t.getFieldCount());
		assertEquals("Well", t.getTitle());
		// The IBM-float column reports the value type Float.
		assertEquals(ValueType.Float, t.getColumnType(6));
		assertEquals(ColumnType.Double, t.getColumnKind(3));
		// Row 1 gives Int 11 and Short 6; row 2 gives Float 3.0 and X 201.0.
		assertEquals(11, t.getInt(1, t.getColumnIndex("Int")));
		assertEquals(6, t.getInt(1, 1));
		assertEquals(3.0f, t.getFloat(2, 2));
		assertEquals(3.25, t.getValue(1, 3));
		assertTrue(t.getBoolean(1, 4));
		assertFalse(t.getBool(2, 4));
		assertEquals("well 2", t.getString(2, 5));
		assertEquals(201.0, t.value(2L, 6));
		assertEquals("1.5", t.getText(1, 2));

		String bin = new File(dir, "w.tbl").getPath();
		t.writeFile(bin);
		// load takes the folder and the bare name, finding the file written as w.tbl.
		ColumnTable back = ColumnTable.load(dir.getPath(), "w");
		assertEquals(3, back.getRowCount());
		assertEquals(t.getColumnNames(), back.getColumnNames());
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 7; c++)
				assertEquals(t.getText(r, c), back.getText(r, c));

		String csv = new File(dir, "w.csv").getPath();
		t.saveCsv(csv);
		List<String> lines = Files.readAllLines(new File(csv).toPath());
		assertEquals("Int,Short,Float,Double,Bool,Text,X", lines.get(0));
		assertEquals("11,6,1.5,3.25,true,well 1,100.5", lines.get(2));

		t.saveAligned(csv);
		// Aligned text pads each cell to 13 characters: "11" plus 11 spaces, "6" plus 12, then
		// "1.5", 29 characters in all.
		assertEquals("11           6            1.5", Files.readAllLines(new File(csv).toPath()).get(2).substring(0, 29));

		String xml = new File(dir, "w.xml").getPath();
		t.saveXml(xml);
		ColumnTable fromXml = new ColumnTable();
		// XML keeps the title and the column types as well as each cell's text.
		fromXml.loadXml(xml);
		assertEquals("Well", fromXml.getTitle());
		assertEquals(ValueType.Bool, fromXml.getColumnType(4));
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 7; c++)
				assertEquals(t.getText(r, c), fromXml.getText(r, c));
	}

	@Test
	void tableLoadedIntoADataSourceKeepsItsTextColumn() throws Exception
	{
		DataSource source = new DataSource();
		wells().loadFrom(source);
		// The table's name becomes the field group in the DataSource.
		int field = source.getFieldIndex("Well", "Text");
		assertEquals("well 2", source.getRecord(2).getValues().getText(field));
	}

	@Test
	void aCopiedColumnSpecKeepsItsSourceTypeAndDecimals()
	{
		ColumnSpec2 spec = new ColumnSpec2("Depth", "Depth (m)", ValueType.Double, 12);
		spec.sourceType = ValueType.Float;
		spec.decimals = 2;
		ColumnSpec2 copy = spec.copy();
		assertEquals(ValueType.Float, copy.sourceType);
		assertEquals(2, copy.decimals);
	}

	@Test
	void missingColumnsRowsForeignFilesAndAMissingFolderAreRefused() throws Exception
	{
		DataTable t = wells();
		assertEquals(-1, t.getColumnIndex("Depth"));
		assertFalse(t.hasColumn("Depth"));
		// cellIndex returns the -9999 it is given instead of failing.
		assertEquals(-9999, t.cellIndex(0, -9999));
		// A missing name gives no usable column, so getValue throws; row 3 is past the last row,
		// 2.
		assertThrows(Exception.class, () -> t.getValue(0, t.columnIndex("Depth")));
		assertThrows(Exception.class, () -> t.getInt(3, 0));
		// Adding an existing name returns its index 0 and adds no column; the count is still 7
		// below.
		assertEquals(0, t.addColumn("Int", ValueType.Double));

		File other = new File(dir, "other.tbl");
		Files.write(other.toPath(), new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		Exception e = assertThrows(Exception.class, () -> ColumnTable.load(dir.getPath(), "other"));
		assertTrue(e.getMessage().startsWith("not a table file"));
		assertThrows(Exception.class, () -> t.saveNamed(new File(dir, "missing").getPath() + "/"), "a save into a folder that is not there");

		// Removing row 0 moves the former row 1 up to index 0.
		t.removeRow(0);
		assertEquals(2, t.getRowCount());
		assertEquals("well 1", t.getString(0, 5));
		assertTrue(t.getBool(0, 4));
		// clear(false) empties the rows but keeps the seven columns.
		t.clear(false);
		assertEquals(0, t.size());
		assertEquals(7, t.getColumnCount());
	}

	@Test
	void boolColumnStoredWithoutValuesGrowsWhenARowIsAdded() throws Exception
	{
		File file = new File(dir, "flags.tbl");
		// Writes a one-column Bool table field by field whose column holds no stored values;
		// adding a row must grow that column before a value can be set.
		try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(file, "rw"))
		{
			out.writeInt(0x434F4C54);
			out.writeInt(1000);
			out.writeUTF("Flags");
			out.writeInt(0);
			out.writeInt(1);
			out.writeUTF("Bool");
			out.writeInt(0x05892EB0);
			out.writeInt(1000);
			out.writeUTF("Live");
			out.writeInt(0);
		}
		ColumnTable t = ColumnTable.load(dir.getPath(), "flags");
		int r = t.addRow();
		t.setBool(r, 0, true);
		assertTrue(t.getBool(r, 0));
	}

	@Test
	void nearestRowIsPickedByTheXYAndKeyColumns() throws Exception
	{
		DataTable t = new ColumnTable();
		t.setTitle("Shot");
		t.addColumn("X", ValueType.Double);
		t.addColumn("Y", ValueType.Double);
		// selectNearest throws while only X and Y exist; once ShotId is added it runs.
		assertThrows(Exception.class, () -> t.selectNearest(0, 0));
		t.addColumn("ShotId", ValueType.Int);
		for (int i = 0; i < 4; i++)
		{
			int r = t.addRow();
			t.setDouble(r, 0, i * 10);
			t.setDouble(r, 1, 5);
			t.setInt(r, 2, 100 + i);
		}
		// Rows sit at x 0, 10, 20 and 30 with y 5; the point (21, 4) is nearest row 2 at (20, 5),
		// whose ShotId is 102.
		assertTrue(t.selectNearest(21, 4));
		assertEquals(2, t.hitRow);
		assertEquals(102, t.hitValue);
	}
}
