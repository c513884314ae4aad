/*
 * Covers calls that no menu makes, and the rules the menu's jobs rest on. dataset writes a
 * five-axis JavaSeis properties file that Seisio and CoordinateCalculator both read. Other tests
 * round-trip IBM floats, drive TablePickDialog from a background task, write and edit
 * FixedWidthRecord header entries, and read a statistics table into TrackStats. Shared state,
 * stdout and the application's options singleton, is changed only inside try/finally and restored
 * afterwards.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuBar;

import org.javaseis.grid.GridDefinition;
import org.javaseis.io.Seisio;
import org.javaseis.properties.PropertyDescription;
import org.junit.jupiter.api.Test;

/** The calls of this area's classes that no menu makes (the pick dialog, the field editors, the statistics), and the rules the menu's jobs rest on. */
public class SeisCallsTest extends GuiTestHelper
{
	/** a hand-made 5-axis JavaSeis dataset in the folder: 501 samples, 6 offsets, 4 CDPs, 3 inlines, 2 azimuths; its properties file */
	static File dataset(File folder) throws Exception
	{
		// Each axis becomes eight lines such as axis2.logicalOrigin=1001. Two trace properties
		// follow: SOURCE as INTEGER at offset 0 and TRC_TYPE as SHORT at offset 4. The text goes
		// into the folder under Seisio.FILE_NAME.
		StringBuilder text = new StringBuilder("dimensions=5\nbyteOrder=BIG_ENDIAN\ndataType=CMP\ntraceFormat=FLOAT\nproperties=2\n");
		String[][] axes = { { "TIME", "time", "ms", "501", "0", "1", "0", "4" }, { "OFFSET", "space", "m", "6", "1", "1", "100", "50" },
			{ "CDP", "space", "m", "4", "1001", "2", "12.5", "25" }, { "INLINE", "space", "m", "3", "10", "10", "0", "250" },
			{ "AZIMUTH", "angle", "deg", "2", "0", "1", "0", "90" } };
		String[] keys = { "label", "domain", "units", "length", "logicalOrigin", "logicalDelta", "physicalOrigin", "physicalDelta" };
		for (int a = 0; a < axes.length; a++)
			for (int k = 0; k < keys.length; k++)
				text.append("axis").append(a).append('.').append(keys[k]).append('=').append(axes[a][k]).append('\n');
		text.append("property0.label=SOURCE\nproperty0.format=INTEGER\nproperty0.offset=0\n");
		text.append("property1.label=TRC_TYPE\nproperty1.description=trace type\nproperty1.format=SHORT\nproperty1.offset=4\n");
		File file = new File(folder, Seisio.FILE_NAME);
		Files.writeString(file.toPath(), text);
		return file;
	}

	@Test
	void standInReadsADatasetByItsFolderOrFileAndTheCalculatorItsFrames() throws Exception
	{
		File folder = Files.createTempDirectory("js").toFile();
		File file = dataset(folder);
		// Both the folder and the properties file itself are accepted, while another file name in
		// the same folder is not.
		assertTrue(Seisio.isJavaSeis(folder.getPath()));
		assertTrue(Seisio.isJavaSeis(file.getPath()));
		assertFalse(Seisio.isJavaSeis(new File(folder, "other.properties").getPath()));
		Seisio seisio = new Seisio(folder.getPath());
		seisio.open("r");
		GridDefinition grid = seisio.getGridDefinition();
		assertEquals(5, grid.getNumDimensions());
		assertEquals(501, grid.getNumSamplesPerTrace());
		// Three volumes per hypercube is the INLINE axis length, and 37.5 is the CDP physical
		// origin 12.5 plus its delta 25.
		assertEquals(3, grid.getNumVolumesPerHypercube());
		assertEquals(2, grid.getAxis(4).getLength());
		assertEquals(37.5, grid.getAxisPhysicalOrigin(2) + grid.getAxisPhysicalDelta(2), 1e-9);
		assertEquals("CMP", seisio.getDataDefinition().getDataTypeString());
		PropertyDescription[] properties = seisio.getTraceProperties().getTraceProperties();
		assertEquals("TRC_TYPE", properties[1].getLabel());
		assertEquals(4, properties[1].getOffset());
		assertEquals(1, properties[1].getCount());

		CoordinateCalculator calculator = new CoordinateCalculator();
		calculator.load(file.getPath());
		// The frame has one row per offset, 6 in all. Row 1 gives offset 1 + 1 = 2, CDP 1001 + 2·3
		// = 1007 and 12.5 + 25·3 = 87.5, inline 0 + 250·2 = 500 and azimuth 0 + 90·1 = 90. That
		// matches CDP index 3, inline index 2 and azimuth index 1.
		calculator.select(1, 2, 3);
		DataTable frame = calculator.getTable();
		assertEquals(6, frame.getRowCount());
		assertEquals("[OFFSET logical, OFFSET physical, CDP logical, CDP physical, INLINE logical, INLINE physical, AZIMUTH logical, AZIMUTH physical]", frame.getColumnNames().toString());
		assertEquals(2, frame.getInt(1, 0));
		assertEquals(1007, frame.getInt(1, 2));
		assertEquals(87.5, frame.getDouble(1, 3), 1e-9);
		assertEquals(500.0, frame.getDouble(1, 5), 1e-9);
		assertEquals(90.0, frame.getDouble(1, 7), 1e-9);

		// After the file is rewritten with no dimensions line, loading by folder leaves nothing
		// loaded.
		Files.writeString(file.toPath(), "byteOrder=BIG_ENDIAN\n");
		calculator.load(folder.getPath());
		assertFalse(calculator.isLoaded(), "a description without dimensions is no grid");
	}

	@Test
	void ibmFloatsEncodeAndDecodeBackToTheirValues() throws Exception
	{
		float[] values = new float[2];
		// The eight bytes are two IBM floats, which the assertion expects as 1 and −100.
		FloatCodec.bytesToFloats(new byte[] { 0x41, 0x10, 0, 0, (byte) 0xC2, 0x64, 0, 0 }, values);
		assertArrayEquals(new float[] { 1f, -100f }, values);

		// Standard output is captured while testFloatEncoding prints, and restored in finally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			new ToolMenu(new JMenuBar()).testFloatEncoding();
		}
		finally
		{
			System.setOut(out);
		}
		// Each of the 24 lines holds a value and its decoded form, separated by a tab. The first
		// 12 must match as they are, the last 12 negated, within a relative 1e-6.
		String[] lines = printed.toString().trim().split("\\R");
		assertEquals(24, lines.length);
		for (int i = 0; i < lines.length; i++)
		{
			String[] pair = lines[i].split("\t");
			double value = Double.parseDouble(pair[0]), decoded = Double.parseDouble(pair[1]);
			assertEquals(i < 12 ? value : -value, decoded, value * 1e-6, lines[i]);
		}
	}

	@Test
	void pickDialogListsProfilesNewestFirstAndGivesTheChosenIndexOnOk() throws Exception
	{
		// The table shows the newest profile first: row 0 is "third", and row 2's Note column
		// holds "first note".
		ArrayList<Profile> rows = new ArrayList<Profile>();
		for (String title : new String[] { "first", "second", "third" })
		{
			Profile profile = new Profile(null);
			profile.title = title;
			profile.note = title + " note";
			rows.add(profile);
		}
		RecordTableModel model = new RecordTableModel(null, rows);
		assertEquals("third", model.getValueAt(0, 0));
		assertEquals("first note", model.getValueAt(2, 2));
		assertEquals("Note", model.getColumnName(2));

		for (boolean ok : new boolean[] { true, false })
		{
			// The dialog is built in the background because it waits for an answer. Row 0, the
			// newest, is index 2 in rows, for OK and Cancel alike, while confirmed follows the
			// button.
			CompletableFuture<TablePickDialog> picked = background(() -> new TablePickDialog(model, rows));
			TablePickDialog dialog = waitForWindow(TablePickDialog.class);
			onEdt(() -> dialog.table.setRowSelectionInterval(0, 0));
			click(button(dialog, ok ? "OK" : "Cancel"));
			TablePickDialog answered = picked.get(20, TimeUnit.SECONDS);
			assertEquals(ok, answered.confirmed);
			assertEquals(2, answered.selection, "the newest row is the last profile");
		}
	}

	@Test
	void headerFieldOfAnotherTypeLeavesItsTypeCodeBlank() throws Exception
	{
		// Sequence 8 is written as "9" at byte 26. A Double field leaves bytes 31..39 of its
		// 40-byte entry as spaces.
		FixedWidthRecord field = new FixedWidthRecord();
		field.name = "CDP";
		field.unit = "m";
		field.sequence = 8;
		field.valueType = ColumnType.Double;
		byte[] entry = new byte[40];
		field.writeTo(entry, 0);
		assertEquals("9", new String(entry, 26, 1));
		assertEquals(" ".repeat(9), new String(entry, 31, 9));
	}

	@Test
	void headerFieldWithALongNameAndUnitStaysInItsEntry() throws Exception
	{
		// The name is cut to "Rec" and the unit to 22 characters, with sequence 0 shown as "1" at
		// byte 26. The second 40-byte entry keeps its 'x' bytes.
		FixedWidthRecord field = new FixedWidthRecord();
		field.name = "Receiver elevation";
		field.unit = "metres above the mean sea level";
		byte[] entries = new byte[80];
		java.util.Arrays.fill(entries, (byte) 'x');
		field.writeTo(entries, 0);
		assertEquals("Rec metres above the mean 1", new String(entries, 0, 27));
		assertEquals("x".repeat(40), new String(entries, 40, 40), "the next entry");
	}

	@Test
	void fieldEditorsLoadAHeaderFieldAndSaveItBackClamped() throws Exception
	{
		FixedWidthRecord field = new FixedWidthRecord();
		field.sequence = 8;
		field.valueType = ColumnType.Int;
		// Sequence 8 shows as "9", and Int is type index 1. Saving 300 with index 2 stores
		// sequence 236 (byte 237) and Float.
		UnitSettingsPanel unit = new UnitSettingsPanel(null);
		unit.loadSettings(field);
		assertEquals("9", unit.valueField.getText());
		assertEquals(1, unit.typeCombo.getSelectedIndex());
		unit.valueField.setText("300");
		unit.typeCombo.setSelectedIndex(2);
		unit.saveSettings();
		assertEquals(236, field.sequence, "byte 237 at most");
		assertEquals(ColumnType.Float, field.valueType);

		// The editor shows 237. A bad number saves as sequence 0, and the width 12 is kept.
		RecordEditor editor = new RecordEditor(null);
		editor.load(field);
		assertEquals("237", editor.sequenceField.getText());
		editor.sequenceField.setText("abc");
		editor.widthField.setText("12");
		editor.save();
		assertEquals(0, field.sequence, "a bad number is byte 1");
		assertEquals(12, field.width);
	}

	@Test
	void trackStatsReadTheStatisticsTableAndMarkMissingKeys() throws Exception
	{
		DataSet2 set = new DataSet2();
		Table table = set.getTable();
		// The row holds 10, 20, 30, 40 and 50 under the five group/name pairs.
		String[][] fields = { { "Primary", "Min" }, { "Primary", "Max" }, { "Count", "Total" }, { "Secondary", "Mean" }, { "Primary", "Min 1" } };
		table.getData().addRow();
		for (int i = 0; i < fields.length; i++)
			table.getData().setInt(0, table.ensureColumn(fields[i][0], fields[i][1], ColumnType.Int), 10 * (i + 1));
		Options options = AppContext3.getInstance().getSettings().getOptions();
		// Options is the application's shared settings, so count is set to 2 only around load and
		// reset in finally.
		options.count = 2;
		TrackStats stats = new TrackStats();
		try
		{
			stats.load(set);
		}
		finally
		{
			options.count = 0;
		}
		// Primary Min, Primary Max, Count Total, Secondary Mean and Primary Min 1 come through as
		// 10, 20, 30, 40 and 50. The keys with no column read as −9999.
		assertEquals(10, stats.valueMin);
		assertEquals(20, stats.valueMax);
		assertEquals(30, stats.count);
		assertEquals(40, stats.altMean);
		assertEquals(-9999, stats.valueMean);
		assertEquals(-9999, stats.countA);
		assertEquals(50, stats.primaryMinByIndex[1]);
		assertEquals(-9999, stats.primaryMinByIndex[2]);
		assertEquals(-9999, stats.altMaxByIndex[1]);
	}
}
