/*
 * Drives each Database menu dialog and the well tops widget through their Swing controls, then
 * reopens the project and reads the changed columns back from the store. DbTestSupport gives every
 * test three sources, five receivers and four wells, so each expected array follows from those
 * coordinates. Each step runs in the same order: open a dialog through the menu, set its boxes
 * inside onEdt, click, wait until the window closes, then call reopened. Its setProject reload
 * shows that the result reached the store and was not only shown.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;

/** Each job of the Database menu (and the well tops widget), driven as a person does; the results read from the reopened store. */
public class DbDialogsTest extends DbTestSupport
{
	/**
	 * The message expected when X is picked as the output column below; answerMessage must match
	 * it word for word.
	 */
	static final String RESERVED = "This column may not be overwritten.";

	/** a decimal column added to a station table, in the store and in the open project's table */
	void addColumn(String table, String column) throws Exception
	{
		app.getDataStore().addColumn(table, column, ColumnType.Double);
		// Reloading the project makes the open project's table hold the column just added to the
		// store, so the dialogs can offer it.
		app.setProject("survey");
	}

	@Test
	void nearestValueValueByKeyAndNearestStation() throws Exception
	{
		// Sources gains the empty decimal column Near to take the result.
		addColumn("Sources", "Near");
		FilterDialog nearest = open("Nearest value...", FilterDialog.class);
		onEdt(() -> nearest.outputBox.select("X"));
		// X is refused with RESERVED, and the dialog stays open for the second try below.
		click(nearest.okButton);
		assertEquals(RESERVED, answerMessage());
		onEdt(() -> {
			nearest.outputBox.select("Near");
			nearest.tableBox.select("Wells");
			nearest.valueBox.select("Top");
			nearest.yBox.select("Y");
		});
		click(nearest.okButton);
		waitUntil(() -> !nearest.isShowing());
		// Nearest well by X and Y: source 10 at (1000, 500) is 50 from the top-30 well at X 1050;
		// source 11 at 1100 is also 50 from it but 100 from the top-70 well at 1200; source 12
		// sits on that well. Hence 30, 30, 70.
		assertArrayEquals(new double[] { 30, 30, 70 }, reopened("Sources", "Near"));

		// Statics keys are 10, 12.2 and 20, none of them exactly 11 or 12.
		insert("Statics", new String[] { "Station", "Static" }, new double[][] { { 10, 1.5 }, { 12.2, 3.5 }, { 20, 9 } });
		SelectionDialog2 byKey = open("Value by key...", SelectionDialog2.class);
		onEdt(() -> {
			byKey.columnBox.select("Near");
			byKey.sourceBox.select("Statics");
			byKey.keyBox.select("Station");
			byKey.resultBox.select("Static");
		});
		click(byKey.okButton);
		waitUntil(() -> !byKey.isShowing());
		// Only keys within half a station match: 10 takes 1.5 and 12 takes 3.5 from 12.2, while 11
		// is 1 from 10 and 1.2 from 12.2, so it keeps the 30 from the step before.
		assertArrayEquals(new double[] { 1.5, 30, 3.5 }, reopened("Sources", "Near"), "station 12 is within half a station of 12.2");

		// Wells gets its own Near column for the nearest-station job, written straight to the
		// store.
		app.getDataStore().addColumn("Wells", "Near", ColumnType.Double);
		ChoiceListDialog tables = open("Nearest station...", ChoiceListDialog.class);
		// Picking the table in the choice list brings up the mapping dialog that waitForWindow
		// picks up.
		onEdt(() -> tables.list.setSelectedValue("Wells", false));
		ColumnMappingDialog mapping = waitForWindow(ColumnMappingDialog.class);
		onEdt(() -> {
			mapping.secondBox.select("Y");
			mapping.thirdBox.select("Near");
			mapping.sourceList.select("X");
		});
		click(mapping.saveButton);
		waitUntil(() -> !mapping.isShowing());
		// Wells at (100, 600) and (500, 600) sit on receivers 101 and 105; the well at (1050, 500)
		// is 50 from both source 10 and source 11, and 1000 is expected; the last well sits on
		// source 12.
		assertArrayEquals(new double[] { 100, 500, 1000, 1200 }, reopened("Wells", "Near"), "the X of the nearest source or receiver");
	}

	@Test
	void joinByIdRefusesARepeatedIdAndFillsWithTheDefaultOfABadNumber() throws Exception
	{
		// Static in Sources receives the joined values.
		addColumn("Sources", "Static");
		insert("Statics", new String[] { "Station", "Static" }, new double[][] { { 10, 1.5 }, { 12, 3.5 } });
		ColumnEditDialog join = open("Join by id...", ColumnEditDialog.class);
		onEdt(() -> {
			join.nameSelector.select("Statics");
			join.secondSelector.select("Station");
			join.firstSelector.select("Static");
			join.fourthSelector.select("Y");
			join.thirdSelector.select("Static");
			join.fillCheckBox.setSelected(true);
			// "none" is not a number, so rows with no match are expected to get the default -9999.
			join.valueField.setText("none");
		});
		click(join.okButton);
		// Y is 500 for every source, so choosing it as the id column is refused before anything is
		// written.
		assertEquals("The id column holds an id twice.", answerMessage());
		onEdt(() -> join.fourthSelector.select("Station"));
		click(join.okButton);
		waitUntil(() -> !join.isShowing());
		// Stations 10 and 12 find 1.5 and 3.5 in Statics; 11 has no row there and gets the fill
		// value.
		assertArrayEquals(new double[] { 1.5, -9999, 3.5 }, reopened("Sources", "Static"));
	}

	@Test
	void newColumnRefusesAnEmptyNameAndFillSkipsTheKeyColumns() throws Exception
	{
		ValueInputDialog2 column = open("New column...", ValueInputDialog2.class);
		click(column.okButton);
		// OK with an empty name does nothing and closes no window, so a short pause stands in for
		// a wait before checking the dialog is still up.
		Thread.sleep(300);
		assertTrue(column.isShowing(), "no column without a name");
		onEdt(() -> {
			// " depth 2" comes back below as the column depth_2, with the leading space dropped
			// and the inner one turned into an underscore.
			column.valueField.setText(" depth 2");
			// With applyCheckBox off only Sources gets the column, not Receivers.
			column.applyCheckBox.setSelected(false);
		});
		click(column.okButton);
		waitUntil(() -> !column.isShowing());
		assertTrue(app.getPrimaryTable().hasColumn("depth_2"));
		assertTrue(app.getDataStore().hasColumn("Sources", "depth_2"));
		assertFalse(app.getDataStore().hasColumn("Receivers", "depth_2"));

		ProgressDialog2 fill = open("Fill header column...", ProgressDialog2.class);
		onEdt(() -> fill.columnField.select("Source"));
		// Choosing the key column Source leaves Apply disabled; Receiver elevation with 250
		// enables it.
		assertFalse(fill.applyButton.isEnabled());
		onEdt(() -> {
			fill.columnField.select("Receiver elevation");
			fill.valueField.setText("250");
		});
		assertTrue(fill.applyButton.isEnabled());
		click(fill.applyButton);
		// The answer message ends with the name of the filled column.
		assertTrue(answerMessage().endsWith("Receiver elevation"));
		waitUntil(() -> !fill.isShowing());
		// Both lines' headers are read back and the last trace of each is checked, so the fill
		// reached the end of every line.
		for (String line : new String[] { "a", "b" })
		{
			TraceLine read = TraceLine.load(new File(work, "survey").getPath(), line);
			assertEquals(250, read.headers.getDouble(read.getTraceCount() - 1, read.headers.getColumnIndex("Receiver elevation")));
		}
	}

	@Test
	void exportWritesALineATrace() throws Exception
	{
		File file = new File(work, "export.txt");
		ExportDialog export = open("Export...", ExportDialog.class);
		onEdt(() -> {
			export.fileChooser.setPath(file.getPath());
			export.firstList.setSelectedValue("X", false);
			export.secondList.setSelectedValue("Station", false);
			// Indices 0 and 5 of the third list give Trace and Offset, as the header line shows;
			// the columns from the other lists carry their table's name as a prefix in the file.
			export.thirdList.setSelectedIndices(new int[] { 0, 5 });
		});
		click(export.exportButton);
		waitUntil(() -> !export.isShowing());
		// One row per trace in order: traces 1 to 3 from line a, then 4 and 5 from line b, each
		// with its source's X, its receiver station, and offsets rising by 50.
		assertEquals(Arrays.asList("Sources.X,Receivers.Station,Trace,Offset", "1000.0,101,1,50", "1100.0,102,2,100", "1100.0,103,3,150",
			"1200.0,104,4,200", "1200.0,105,5,250"), Files.readAllLines(file.toPath()));
	}

	@Test
	void wellTopsInterpolateOntoBothTablesAndManageListsTheTables() throws Exception
	{
		onEdt(() -> {
			// openWidget throws checked exceptions, which the lambda can only pass on by wrapping
			// them in a RuntimeException.
			try { AppContext.getInstance().getController().openWidget("VolumeWellTopManagerWidget", "Well tops", "wellTops", true); }
			catch (Exception e) { throw new RuntimeException(e); }
		});
		// The widget is expected to be the only internal frame on the desktop.
		JInternalFrame frame = window.getDesktop().getAllFrames()[0];
		VolumeWellTopManagerWidget tops = (VolumeWellTopManagerWidget) ((ContentFrame) frame).getContent();
		onEdt(() -> {
			tops.volumeSelector.select("Wells");
			tops.yColumnSelector.select("Y");
			tops.valueColumnSelector.select("Top");
			tops.computeButton.doClick();
		});
		// Both station tables are read back, with the well tops interpolated onto each from the
		// four wells.
		double[] sources = reopened("Sources", "Top"), receivers = reopened("Receivers", "Top");
		assertEquals(70, sources[2], 0.5, "source 12 stands on the well of top 70");
		assertEquals(10, receivers[0], 0.5, "receiver 101 stands on the well of top 10");
		assertTrue(sources[0] > 30 && sources[0] < 70, "source 10 lies between the wells of 30 and 70");
		onEdt(() -> {
			// A second run with Sources as the volume, now with its X column chosen as well, is
			// expected to change source 10's value and refresh the widget's table.
			tops.volumeSelector.select("Sources");
			tops.xColumnSelector.select("X");
			tops.yColumnSelector.select("Y");
			tops.valueColumnSelector.select("Top");
			tops.computeButton.doClick();
		});
		double[] again = reopened("Sources", "Top");
		javax.swing.table.AbstractTableModel shown = (javax.swing.table.AbstractTableModel) tops.volumeTable.getModel();
		assertNotEquals(sources[0], again[0]);
		// The model holds text, so the stored double is compared through Double.toString.
		assertEquals(Double.toString(again[0]), shown.getValueAt(0, shown.findColumn("Top")), "the table shows the computed values");

		click(tops.manageButton);
		DialogWindow manage = waitForWindow(DialogWindow.class);
		// The manage dialog is expected to list three tables.
		assertEquals(3, manage.list.getModel().getSize());
		onEdt(() -> manage.list.setSelectedValue("Wells", false));
		// The choice is polled through AppContext's selectedChoice, since the list answers on the
		// event thread.
		waitUntil(() -> "Wells".equals(AppContext.getInstance().selectedChoice));
	}

	@Test
	void layerOfAColumnIsALayerThatLoadReads() throws Exception
	{
		DataTable sources = app.getPrimaryTable();
		int depth = sources.addColumn("Depth", ColumnType.Double);
		for (int row = 0; row < 3; row++)
			sources.setDouble(row, depth, 10 * row);
		// Depth holds 0, 10 and 20 in the three source rows, and writeTable stores just this
		// column.
		app.getDataStore().writeTable(sources, "Depth");
		InputDialog layer = open("Layer of a column...", InputDialog.class);
		// The items are sorted, so the check holds whatever order the dialog fills them in.
		assertEquals(Arrays.asList("Depth", "Elevation", "Station", "X", "Y"), items(layer.choiceBox));
		onEdt(() -> layer.choiceBox.select("Depth"));
		click(layer.okButton);
		waitUntil(() -> !layer.isShowing());
		Layer read = LayerFactory.load("Depth");
		assertEquals(3, read.data.getRowCount());
		// Row 2 is source 12: its label is its depth 20 as text, and its X is 1200.
		assertEquals("20.0", read.data.getText(2, read.data.getColumnIndex(LayerFactory.LABEL_COLUMN)));
		assertEquals(1200, read.data.getDouble(2, read.data.getColumnIndex("X")));
	}

	/**
	 * Reads every entry of the selector's combo box and sorts them in natural String order, so
	 * tests compare the contents and not the listing order.
	 */
	static List<String> items(ListSelector selector)
	{
		List<String> items = new java.util.ArrayList<String>();
		for (int i = 0; i < selector.getItemCount(); i++)
			items.add(selector.getComboBox().getItemAt(i));
		items.sort(null);
		return items;
	}
}
