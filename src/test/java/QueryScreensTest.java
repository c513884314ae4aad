/*
 * Opens each Query menu screen through the real menu bar of DbTestSupport's window and drives its
 * controls on the event thread. query clicks a menu item and waits for the desktop frame whose
 * content is of the wanted class. The FFIDs written before each test give the gathers that the
 * Results, Gather type and Record screens list. Map query is reached through a table dialog that a
 * background task answers. The last tests check the rules under the screens: Search alone, and
 * ResultDescriptor with RegionSelection.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each screen of the Query menu, opened and driven as a person does, on DbTestSupport's project: line a (traces 1-3)
 * with the gathers FFID 1 (traces 1, 2) and 2 (trace 3), line b (traces 4, 5) with the gather FFID 7; then the rules
 * the screens rest on.
 */
public class QueryScreensTest extends DbTestSupport
{
	/**
	 * Line a's traces get FFIDs 1, 1 and 2, and line b's get 7 and 7. This runs before each test
	 * because the expected gathers depend on it.
	 */
	@BeforeEach
	void gathers() throws Exception
	{
		int[][] ffids = { { 1, 1, 2 }, { 7, 7 } };
		for (int l = 0; l < 2; l++)
		{
			TraceLine line = app.getLines().get(l);
			for (int trace = 0; trace < ffids[l].length; trace++)
				line.headers.setInt(trace, line.headers.getColumnIndex("FFID"), ffids[l][trace]);
		}
	}

	/** clicks the item of the Query menu, and returns the screen of the frame that it opens */
	@SuppressWarnings("unchecked")
	<T extends JComponent> T query(String item, Class<T> screen) throws Exception
	{
		// Every menu titled Query is searched for the item, which is clicked. Every desktop frame
		// is cast to ContentFrame, so a frame of another kind there would throw a
		// ClassCastException. null comes back only if the frame closes between the wait and the
		// loop.
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
		{
			JMenu menu = window.getJMenuBar().getMenu(i);
			if ("Query".equals(menu.getText()))
				click(button(menu, item));
		}
		waitUntil(() -> Arrays.stream(window.getDesktop().getAllFrames()).anyMatch(f -> screen.isInstance(((ContentFrame) f).getContent())));
		for (JInternalFrame frame : window.getDesktop().getAllFrames())
			if (screen.isInstance(((ContentFrame) frame).getContent()))
				return (T) ((ContentFrame) frame).getContent();
		return null;
	}

	/**
	 * Joins the Trace values of the records as whole numbers with spaces, for example "1 2" for
	 * line a's gather FFID 1.
	 */
	static String gather(DataSet2 set)
	{
		StringBuilder text = new StringBuilder();
		for (int r = 0; r < set.getCount(); r++)
			text.append(r > 0 ? " " : "").append((int) set.getRecord(r).getDouble(set.getSchema().indexOf("Trace")));
		return text.toString();
	}

	@Test
	void resultsListTheGathersOfBothLinesAndNextAndPreviousLoadThemUpToTheEnds() throws Exception
	{
		ResultsBrowserPanel results = query("Results", ResultsBrowserPanel.class);
		List<String> told = new ArrayList<String>();
		// Each notification records the selected gather's traces as text.
		results.getNotifier().addListener((sender, arg) -> told.add(gather(results.getSelectedGather())));
		onEdt(() -> results.maxResultsField.setText("abc"));
		click(results.searchButton);
		waitUntil(() -> told.size() == 1);
		assertEquals("50", results.maxResultsField.getText(), "a bad number counts as 50");
		assertEquals(3, results.model.getRowCount());
		// Each row shows a line and an FFID: (a, 1), (a, 2) and (b, 7).
		assertEquals(Arrays.asList("a", 1, "a", 2, "b", 7), Arrays.asList(results.model.getValueAt(0, 0), results.model.getValueAt(0, 1),
			results.model.getValueAt(1, 0), results.model.getValueAt(1, 1), results.model.getValueAt(2, 0), results.model.getValueAt(2, 1)));
		assertEquals("1 2", told.get(0), "the first gather's traces, told to the listeners");
		// Three Next clicks bring only two notifications, for "3" and "4 5", because the third
		// click comes at the last gather.
		for (int i = 0; i < 3; i++)
			click(results.nextButton);
		waitUntil(() -> told.size() == 3);
		float[] samples = new float[4];
		// The first four samples of line b's first trace are copied out, and the first must be
		// 400.25.
		results.getSelectedGather().getRecord(0).getSignal().copyTo(samples);
		assertEquals(400.25f, samples[0], "line b's first trace");
		click(results.prevButton);
		waitUntil(() -> told.size() == 4);
		assertEquals(Arrays.asList("1 2", "3", "4 5", "3"), told, "Next stops at the last gather");
		// Between selecting row 0, pressing Previous and searching with a maximum of 3, exactly
		// two more notifications arrive, both naming the first gather.
		onEdt(() -> results.table.getTable().setRowSelectionInterval(0, 0));
		click(results.prevButton);
		onEdt(() -> results.maxResultsField.setText("3"));
		click(results.searchButton);
		waitUntil(() -> told.size() == 6);
		assertEquals(Arrays.asList("1 2", "1 2"), told.subList(4, 6), "Previous stops at the first; a search shows its first");
		assertEquals("10", results.maxResultsField.getText(), "a maximum below 10 counts as 10");
	}

	@Test
	void searchStopsAtTheMaximumAndTellsItsProgressAfterEachLine() throws Exception
	{
		// With a maximum of 2, progress is told after each of the two lines, at 50 and then 100,
		// and the search keeps two results, the second keyed 2. Running it again with 50 gives 3
		// results, not 5, so earlier results are dropped.
		ResultTableModel.Search search = new ResultTableModel.Search();
		List<Double> progress = new ArrayList<Double>();
		search.execute(progress::add, 2);
		assertEquals(Arrays.asList(50.0, 100.0), progress);
		assertEquals(2, search.results.size());
		assertEquals(2, search.results.get(1).key);
		search.execute(progress::add, 50);
		assertEquals(3, search.results.size(), "a new search starts afresh");
	}

	/** Query > Map query... with the table Wells chosen in its table list */
	SimulationSetupPane mapQueryOnWells() throws Exception
	{
		// The background task is started first, so it can answer the table dialog that the menu
		// click opens by choosing Wells.
		background(() -> {
			DialogWindow tables = waitForWindow(DialogWindow.class);
			onEdt(() -> tables.list.setSelectedValue("Wells", false));
			return tables;
		});
		return query("Map query...", SimulationSetupPane.class);
	}

	@Test
	void mapQueryShowsARowAMarkerInTheRangeAndPostsTheClickedRow() throws Exception
	{
		List<Object> posted = new ArrayList<Object>();
		// Collects every posted event as its type and value, for the check after the click on the
		// map.
		EventBus.getInstance().addListener(new ModelListener() {
			@Override public void onProjectEvent(EventType type, Object source, Object value) { posted.add(type + " " + value); }
		});
		SimulationSetupPane map = mapQueryOnWells();
		// Choosing X, Y and Top and running shows all four wells, headed "X / Y / Top".
		onEdt(() -> {
			map.nameSelect.select("X");
			map.variantSelect.select("Y");
			map.scaleSelect.select("Top");
			map.runButton.doClick();
		});
		assertEquals(4, map.resultTable.getRowCount());
		assertEquals("X / Y / Top", map.map.heading());
		Locale locale = Locale.getDefault();
		// The custom range runs under the German locale, where "55.5" must still parse. The
		// default locale is restored in finally so later tests keep it.
		Locale.setDefault(Locale.GERMANY);
		try
		{
			onEdt(() -> {
				map.customCheck.setSelected(true);
				map.fieldSelect.select("Top");
				map.minField.setText("20");
				map.maxField.setText("55.5");
				map.runButton.doClick();
			});
		}
		finally
		{
			Locale.setDefault(locale);
		}
		assertEquals(2, map.resultTable.getRowCount(), "Top 30 and 50, in a German locale too");
		// Of the four wells, only Top 30 and 50 fall in 20..55.5, and row 1 holds 30.
		assertEquals(30, map.resultTable.getDouble(1, map.resultTable.getColumnIndex("V")));
		onEdt(() -> {
			// A maximum of 10 below the minimum of 30 is raised to 30.0, which leaves one row.
			map.minField.setText("30");
			map.maxField.setText("10");
			map.runButton.doClick();
		});
		assertEquals("30.0", map.maxField.getText(), "a maximum below the minimum is clamped");
		assertEquals(1, map.resultTable.getRowCount());
		// The result layer must have been drawn once for lastView to exist, and the pixel
		// conversion needs it.
		waitUntil(() -> map.resultLayer.lastView != null);
		onEdt(() -> {
			// A press 2 pixels right of and 1 above the well at (1050, 500) selects it, and the
			// only posted event must be RecordShown with value 0.
			int x = (int) Math.round(map.resultLayer.lastView.toPixelX(1050)), y = (int) Math.round(map.resultLayer.lastView.toPixelY(500));
			map.map.dispatchEvent(new MouseEvent(map.map, MouseEvent.MOUSE_PRESSED, 0, 0, x + 2, y - 1, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(Arrays.asList("RecordShown 0"), posted);
	}

	@Test
	void mapQueryRunWithNoNamesClearsTheMapAndEndsItsUpdate() throws Exception
	{
		SimulationSetupPane map = mapQueryOnWells();
		// A first run draws the map. A run with no names must then leave no layers and end the
		// update so the map draws again.
		onEdt(() -> {
			map.runButton.doClick();
			map.nameSelect.setItems(new ArrayList<String>());
			map.runButton.doClick();
		});
		assertTrue(map.map.getSession().getLayerList().isEmpty());
		assertFalse(map.map.getSession().updating, "the map draws again");
	}

	@Test
	void markersBuildASpecOfTheTableAndColumnsOnlyWhenEnabled() throws Exception
	{
		ResultOptionsPanel markers = query("Markers", ResultOptionsPanel.class);
		onEdt(() -> {
			markers.sourceSelector.select("Wells");
			markers.secondSelector.select("Y");
			markers.lastSelector.select("Top");
			markers.invertCheckBox.doClick();
		});
		// The choices are made, but buildResult gives null while the enabled box is clear. Once it
		// is ticked, the spec carries Wells' four rows, the columns and the inverted flag.
		assertNull(markers.buildResult());
		onEdt(markers.enabledCheckBox::doClick);
		MarkerSpec spec = markers.buildResult();
		assertEquals(4, spec.data.getRowCount());
		assertEquals(Arrays.asList("X", "Y", "Top", true), Arrays.asList(spec.xColumn, spec.yColumn, spec.valueColumn, spec.inverted));
	}

	@Test
	void markersTellTheirListenersOfAChangeOfTheFirstAndSecondColumns() throws Exception
	{
		ResultOptionsPanel markers = query("Markers", ResultOptionsPanel.class);
		List<Object> told = new ArrayList<Object>();
		onEdt(() -> markers.sourceSelector.select("Wells"));
		// The listener is added after Wells is chosen, so only the two column changes are counted,
		// each with the panel as sender.
		markers.getNotifier().addListener((sender, arg) -> told.add(sender));
		onEdt(() -> {
			markers.firstSelector.select("Top");
			markers.secondSelector.select("Y");
		});
		assertEquals(Arrays.asList(markers, markers), told);
	}

	static List<String> labels(ItemList2 list)
	{
		List<String> labels = new ArrayList<String>();
		for (ListItem item : list.items)
			labels.add(item.label);
		return labels;
	}

	@Test
	void gatherTypeGroupsTheFirstGatherByShotKeysOrBins() throws Exception
	{
		// The first gather is line a's FFID 1 (traces 1 and 2). Grouped by shot, it gives one
		// trace at each of sources 10 and 11.
		ShotPanel panel = query("Gather type", ShotPanel.class);
		ItemList2 result = panel.getResultModel();
		onEdt(panel.shotButton::doClick);
		assertEquals(Arrays.asList("Source 10 (1 traces)", "Source 11 (1 traces)"), labels(result));
		onEdt(() -> {
			panel.typePanel.primaryField.select("Receiver X");
			panel.typePanel.secondaryField.select("Source");
			panel.receiverButton.doClick();
		});
		assertEquals("Receiver X / Source", result.title);
		assertEquals(2, result.items.size());
		// The second key chosen for the receiver type is kept in secondValues under
		// Shot.Description.
		assertEquals("Source", panel.typePanel.secondValues.get(ConfigFlags.Shot.Description), "the keys are kept by type");
		onEdt(() -> {
			// A bin size of "abc" becomes 100 and gives bins labelled 0 and 100. A size of 5
			// becomes 10 and gives bins 50 and 100.
			panel.valueField.setText("abc");
			panel.binButton.doClick();
		});
		assertEquals("100", panel.valueField.getText(), "a bad bin size counts as 100");
		assertEquals(Arrays.asList("Offset 0 (1 traces)", "Offset 100 (1 traces)"), labels(result));
		onEdt(() -> {
			panel.valueField.setText("5");
			panel.binButton.doClick();
		});
		assertEquals("10", panel.valueField.getText());
		assertEquals(Arrays.asList("Offset 50 (1 traces)", "Offset 100 (1 traces)"), labels(result));
	}

	@Test
	void recordSnapsATypedValueToTheNearestOfTheCurrentLinesKeyColumn() throws Exception
	{
		ValueSelectorPanel record = query("Record", ValueSelectorPanel.class);
		onEdt(() -> record.fieldCombo.setSelectedItem("Receiver X"));
		// Only the current line a counts, with receivers at 100, 200 and 300. 240 is 40 from 200
		// and 60 from 300, so it snaps to 200 (trace 2). 260 snaps to 300, 500 is beyond the line
		// and also snaps to 300 (trace 3), and −7 snaps to 100 (trace 1).
		for (String[] typed : new String[][] { { "240", "200", "2" }, { "260", "300", "3" }, { "500", "300", "3" }, { "-7", "100", "1" } })
		{
			onEdt(() -> {
				record.valueField.setText(typed[0]);
				record.applyButton.doClick();
			});
			assertEquals(typed[1], record.valueField.getText(), "line a's receivers stand at 100 to 300, line b's at 400 and 500");
			assertEquals(Integer.parseInt(typed[2]), record.getValue(), "the trace of the record");
		}
	}

	@Test
	void filterStepSetsTheItemAndStatusAndTheDescriptorRules() throws Exception
	{
		// An empty primary layer is saved under primaryName(0) in the project before the screen
		// opens.
		ColumnTable layer = new ColumnTable();
		layer.setName(Constants2.primaryName(0));
		layer.save(app.getProjectPath());
		SelectionPanel step = query("Filter step", SelectionPanel.class);
		ResultDescriptor descriptor = step.settings;
		assertEquals(7, step.choiceBox.getItemCount(), "none, then primary, secondary and tertiary of items 1 and 2");
		// After "None", the items come in threes per item, so index 5 is the secondary layer of
		// item 2.
		onEdt(() -> step.choiceBox.setSelectedIndex(5));
		assertEquals(Arrays.asList("Secondary 2", 2, false, true, false), Arrays.asList(descriptor.label, descriptor.number, descriptor.primary, descriptor.secondary, descriptor.tertiary));
		assertEquals("The secondary layer of the item is used.", step.statusLabel.getText());
		onEdt(() -> step.choiceBox.setSelectedIndex(0));
		assertEquals(Arrays.asList("None", 0, true, false, false), Arrays.asList(descriptor.label, descriptor.number, descriptor.primary, descriptor.secondary, descriptor.tertiary));
		assertEquals("No item: the whole layer is used.", step.statusLabel.getText());

		// Each caption draws on different fields: B on valueB and stateB, C on valueZ, D on
		// valueX, valueY and stateX, and F on detail.
		descriptor.detail = "Top > 30";
		descriptor.valueX = 1;
		descriptor.valueY = 2;
		descriptor.stateX = RangeMode.Inside;
		descriptor.valueB = 25;
		descriptor.stateB = RangeMode.Outside;
		descriptor.valueZ = 9;
		List<String> texts = new ArrayList<String>();
		for (String caption : new String[] { descriptor.keyTypeA, descriptor.keyTypeB, descriptor.keyTypeC, descriptor.keyTypeD, descriptor.keyTypeE, descriptor.keyTypeF, descriptor.keyTypeG })
		{
			descriptor.caption = caption;
			texts.add(descriptor.describe());
		}
		assertEquals(Arrays.asList("None", "Bin size 25.0, outside", "Depth at 9.0", "Offset from 1.0 to 2.0, inside", "Region enabled", "Expression: Top > 30", "All traces"), texts);

		// RegionSelection refuses an unchecked descriptor. Once checked, it refuses for the second
		// reason in the message.
		Exception refused = assertThrows(Exception.class, () -> new RegionSelection(descriptor));
		assertEquals("The filter is not checked: it cannot be applied to the region.", refused.getMessage());
		descriptor.checked = true;
		assertEquals("A filter of items cannot be applied to the region.", assertThrows(Exception.class, () -> new RegionSelection(descriptor)).getMessage());
	}
}
