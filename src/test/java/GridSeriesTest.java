/*
 * Builds series over the current line's three traces and runs them against the app's store. It
 * checks a distance count through ProgressDialog, gridded and travel-time columns written to a
 * Nodes table, threshold rules, value bindings keyed by station, a worker that grids points, and
 * range validators with a child check. The geometry in the class comment gives every expected
 * number. The tests share the store's trace records, so each block works from the values set up by
 * the blocks before it.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Series over the current line's traces (line a: sources 10, 11, 11 at X 1000, 1100, 1100, Y 500; receivers
 * 101..103 at X 100..300, Y 600; offsets 50, 100, 150): counts per cell, gridded columns, rules, bindings, signals.
 */
public class GridSeriesTest extends GridTestSupport
{
	@Test
	void theProgressDialogRunsACountOfTheTracesWhoseOffsetLiesInTheRange() throws Exception
	{
		Flags grid = app.createGrid();
		grid.fill(0);
		// The range 850..1000 is tested on source-to-receiver distance. Traces 1 and 2 are both
		// hypot(900, 100) = 905.5 apart and are counted at their midpoints, 550 and 650. Trace 3
		// is hypot(800, 100) = 806.2 apart and is not counted.
		GridCounter counter = new GridCounter(850, 1000, true, grid);
		ProgressDialog dialog = background(() -> new ProgressDialog(counter, "Count")).get(20, java.util.concurrent.TimeUnit.SECONDS);
		assertFalse(dialog.isDisplayable());
		// The dialog disposes itself when the job ends, and the bar stops at 999.
		assertEquals(999, dialog.progressBar.getValue(), "the last record told");
		assertEquals(1, grid.valueAt(550, 550), "trace 1, 905.5 from its receiver");
		assertEquals(1, grid.valueAt(650, 550));
		assertEquals(0, grid.valueAt(700, 550), "trace 3 lies 806 apart");
	}

	@Test
	void gridsOfAColumnAndOfTravelTimesWriteTheirColumnsToTheStore() throws Exception
	{
		DataTable nodes = made("Nodes", "X DOUBLE, Y DOUBLE, Src INT, Rcv INT", "(700, 550, 10, 101), (100, 600, 12, 200)");
		DataTable2 traces = app.getStore();
		ColumnSeries series = new ColumnSeries(traces, "Offset", "Gridded", 850, 0, app.createGrid());
		series.nodeTable = series.cellTable = nodes;
		series.nodeXColumn = series.cellXColumn = 1;
		series.nodeYColumn = series.cellYColumn = 2;
		series.run(traces, null);
		series.fillTables();
		DataTable saved = stored("Nodes");
		// Node 0 at (700, 550) is trace 3's midpoint, so it gets trace 3's offset of 150. Node 1
		// at (100, 600) has no trace close enough and stays NaN.
		assertEquals(150, value(saved, 0, "Gridded"), 1e-4, "trace 3's offset, smoothed about its midpoint");
		assertTrue(Double.isNaN(value(saved, 1, "Gridded")), "no trace near");

		int velocity = traces.addColumn("Velocity", ColumnType.Float);
		traces.fillColumn(velocity, 2000);
		// The query puts _ROWID_ first, so Src is column 3 and Rcv is column 4, as set below.
		nodes = app.getDataStore().queryTable("Nodes", "SELECT _ROWID_, * FROM Nodes", 0);
		FilterStage stage = new FilterStage(traces, "Velocity", "Time", 1000, 0, new Flags(10, 100, 1, 1, 3, 6));
		stage.intervals = stage.events = nodes;
		stage.intervalStartColumn = stage.eventStartColumn = 3;
		stage.intervalEndColumn = stage.eventEndColumn = 4;
		stage.run(traces, null);
		// The mean of the three distances, 905.5, 905.5 and 806.2, halved, which is the expected
		// time at velocity 2000.
		double mean = (2 * Math.hypot(900, 100) + Math.hypot(800, 100)) / 3 / 2;
		assertEquals(mean, value(stored("Nodes"), 0, "Time"), 1e-3, "the mean travel time near sources 10..11 and receivers 101..103");
	}

	@Test
	void rulesBindingsWorkersAndValidatorsActOnTheirRecords() throws Exception
	{
		DataTable2 traces = app.getStore();
		int offset = traces.getColumnIndex("Offset");
		ThresholdRule trailing = new ThresholdRule(traces, "Offset");
		trailing.trailing = true;
		trailing.level = 100;
		trailing.scale = 30;
		trailing.run(traces, null);
		// Two records cross the trailing level of 100, and row 1's offset stays 100.
		assertEquals(2, trailing.exitCount);
		assertEquals(100, traces.getDouble(1, offset));
		ThresholdRule forced = new ThresholdRule(traces, "Offset");
		forced.forceExit = true;
		forced.run(traces, null);
		// With no level set, forcing an exit writes -9999 into row 1.
		assertEquals(1, forced.exitCount, "no level: the real entry left exits");
		assertEquals(-9999, traces.getDouble(1, offset));

		int statics = traces.addColumn("Static", ColumnType.Float), shift = traces.addColumn("Shift", ColumnType.Float);
		traces.fillColumn(statics, -9999);
		traces.fillColumn(shift, -9999);
		IndexedList<FeatureSample> features = new IndexedList<FeatureSample>();
		// Source 10 with receivers 101..102 covers trace 1 and gives 4.5. Source 11 with receiver
		// 103 covers trace 3 and gives 7. Trace 2, at receiver 102 on source 11, matches neither,
		// so it keeps -9999.
		features.put(new FeatureSample(4.5f, 101, 102), 10);
		features.put(new FeatureSample(7, 103, 103), 11);
		new ValueBinding(null, traces, features, "Static").run(traces, null);
		assertArrayEquals(new double[] { 4.5, -9999, 7 }, new double[] { traces.getDouble(0, statics), traces.getDouble(1, statics), traces.getDouble(2, statics) });
		LookupTable cells = new LookupTable(4, 4);
		cells.add(0, 1, 3.25f);
		IndexedList<LookupTable> grid = new IndexedList<LookupTable>();
		grid.put(cells, 2, 1);
		new ValueBinding(null, 0.002, traces, grid, "Shift").run(traces, null);
		assertArrayEquals(new double[] { 3.25, 3.25, -9999 }, new double[] { traces.getDouble(0, shift), traces.getDouble(1, shift), traces.getDouble(2, shift) });

		DataSet points = new DataSet();
		WorkerTask worker = new WorkerTask(points);
		worker.width = worker.height = 100;
		worker.run(traces, null);
		// One point row is written per trace, three in all.
		assertEquals(3, points.grids.get(0).table.getRowCount());

		RangeValidator inRange = new RangeValidator();
		inRange.output = new GridCounter(0, 0, false, null);
		inRange.rangeEnabled = true;
		inRange.rangeMin = 1;
		inRange.rangeMax = 2;
		inRange.run(traces, null);
		// Bounds 1 and 2 take in records 1 and 2, so two signals.
		assertEquals(2, inRange.output.signalCount, "the second and third records");
		RangeValidator failed = new RangeValidator();
		failed.output = inRange.output;
		failed.items.add(inRange);
		// Marking the child check as failed means the parent signals nothing, and the count stays
		// 2.
		inRange.passed = false;
		failed.run(traces, null);
		assertEquals(2, failed.output.signalCount, "a check that failed signals nothing");
	}
}
