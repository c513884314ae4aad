/*
 * Checks the step registry and then single processing steps on small synthetic trace sets built by
 * traces. Each test sets the Settings keys a step reads, builds fresh data, and calls setInput or
 * runs an ActionContext. It then reads back samples, columns, or the step's ok flag and
 * errorMessage. Settings is global state that tests share, so every test that depends on a key
 * sets it itself before the step runs.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** The registry of steps, and each step on a small data set: what it changes, and its message when it cannot work. */
public class FlowStepsTest
{
	/** traces of 50 samples at 4 ms: trace t holds sin(s / 3) times (t + 1), a spike of 40 at sample 10 */
	static DataSet2 traces(int count)
	{
		DataSet2 set = new DataSet2();
		for (int t = 0; t < count; t++)
		{
			Record r = set.addRecord();
			float[] samples = new float[50];
			for (int s = 0; s < samples.length; s++)
				samples[s] = (float) Math.sin(s / 3.0) * (t + 1);
			// The spike overwrites sample 10 on every trace, so it is the largest sample in each
			// of the few traces built here: each sine sample is at most t + 1 in size. The clip,
			// balance and pick tests rely on that spike.
			samples[10] = 40;
			r.getSignal().setSamples(samples, samples.length);
			// The column is looked up rather than added, so a new DataSet2 must already hold
			// Source X. Traces get X 0, 100, 200 and so on.
			r.setDouble(set.columns().indexOf("Source X"), 100 * t);
		}
		return set;
	}

	/**
	 * Copies the signal into a new array sized from the signal, so a test keeps a snapshot that
	 * later steps cannot change.
	 */
	static float[] samples(Record r)
	{
		float[] values = new float[r.getSignal().size()];
		r.getSignal().copyTo(values);
		return values;
	}

	@Test
	void registryListsEachStepUnderItsCategoryAndMakesNewOnes() throws Exception
	{
		ActionRegistry registry = ActionRegistry.getInstance();
		ArrayList<String> categories = registry.getCategories(true, 0);
		// The Input category must come first in the list.
		assertEquals("Input", categories.get(0));
		for (String category : categories)
			for (Action action : registry.getActions(category))
			{
				assertFalse(action.getLabel().isEmpty());
				// Each registered class must have a no-argument constructor that can be called
				// from here. The fresh instance must report the category it was listed under.
				Action made = action.getClass().getDeclaredConstructor().newInstance();
				assertNotSame(action, made);
				assertEquals(category, made.category);
			}
		assertTrue(registry.getActions("Input").get(0).hasInput());
	}

	@Test
	void amplitudeStepsClipSmoothAndFlag() throws Exception
	{
		// These keys are read by the steps built below. One key is a label text rather than a
		// dotted name, and the test uses it as it stands.
		Settings.setDouble("Clip level (times the mean amplitude)", 3);
		Settings.setDouble("flow.smoothing.width", 3);
		Settings.setDouble("flow.balance.threshold", 50);
		Settings.setDouble("flow.level.threshold", 100);
		Settings.setBoolean("flow.level.neighbours", false);
		DataSet2 set = traces(3);
		// Mean absolute amplitude of trace 0 over all 50 samples before clipping, spike included.
		// The clip level is 3 times this value.
		double mean = 0;
		for (float v : samples(set.get(0)))
			mean += Math.abs(v) / 50;
		new WaveformView().setInput(set);
		float[] clipped = samples(set.get(0));
		assertEquals(3 * mean, clipped[10], 0.01, "the spike clipped at 3 times the mean");
		// A running mean of width 3 on the clipped data: sample 10 becomes the mean of clipped
		// samples 9, 10 and 11.
		new FloatInputPanel().setInput(set);
		assertEquals((clipped[9] + clipped[10] + clipped[11]) / 3, samples(set.get(0))[10], 1e-5, "a running mean of 3");
		// Balance runs first, then ParameterPanel, in the order they were added. process returns
		// the same set, because the steps change it in place.
		ActionContext flow = new ActionContext(0);
		flow.add(new SettingsPanel3());
		flow.add(new ParameterPanel());
		assertSame(set, flow.process(set));
		int flag = set.columns().indexOf("Trace", "Flag");
		assertFalse(set.get(0).getBoolean(flag));
		// Trace 2 has samples three times those of trace 0, apart from the spike, and is the only
		// one flagged.
		assertTrue(set.get(2).getBoolean(flag), "its level over 100");
		assertTrue(set.get(2).getDouble(set.columns().indexOf("Trace", "Level")) > 100);
		// Passing the step's own errorMessage as the assertion text shows why the step failed, if
		// it does.
		assertTrue(flow.getAction(1).ok, flow.getAction(1).errorMessage);
	}

	@Test
	void balanceScalesDownAndFlagsTracesOverTheThreshold() throws Exception
	{
		Settings.setDouble("flow.balance.threshold", 50);
		DataSet2 set = traces(2);
		// Trace 1 peaks at 200 in size against a threshold of 50. It is scaled by 50 / 200 = 0.25,
		// giving 25, -50 and 12.5, and it is flagged. Trace 0 peaks at the spike of 40, which is
		// below 50, so it is left unflagged.
		set.get(1).getSignal().setSamples(new float[] { 100, -200, 50 }, 3);
		SettingsPanel3 balance = new SettingsPanel3();
		balance.setInput(set);
		int flag = set.columns().indexOf("Trace", "Flag");
		assertArrayEquals(new float[] { 25, -50, 12.5f }, samples(set.get(1)));
		assertTrue(set.get(1).getBoolean(flag));
		assertFalse(set.get(0).getBoolean(flag));
	}

	@Test
	void traceMixAveragesEachTraceWithTheOneBefore() throws Exception
	{
		DataSet2 set = traces(2);
		float[] second = samples(set.get(1));
		new DataPanel().setInput(set);
		// Trace 1's sample 4 becomes the mean of its own value and trace 0's value, sin(4/3) times
		// 1.
		assertEquals(0.5f * (second[4] + (float) Math.sin(4 / 3.0)), samples(set.get(1))[4], 1e-5);
	}

	@Test
	void eventDetectionMovesPicksAndNeedsThem() throws Exception
	{
		DataSet2 set = traces(1);
		ParameterAction detect = new ParameterAction();
		detect.setInput(set);
		// Without a Pick Time column the step refuses to run and says so.
		assertFalse(detect.ok);
		assertEquals("The traces have no pick times (Pick Time)", detect.errorMessage);
		int pick = set.columns().addColumn("Pick", "Time", ColumnType.Double);
		set.get(0).setDouble(pick, 36);
		// The event kind is stored by its enum name.
		Settings.setString("Event", Extremum.Peak.name());
		Settings.setDouble("flow.detect.shift", 0);
		detect.setInput(set);
		assertTrue(detect.ok);
		// With no shift, the pick at 36 ms moves to the peak: the spike at sample 10 times 4 ms is
		// 40 ms.
		assertEquals(40, set.get(0).getDouble(pick), 0, "the spike at sample 10, 40 ms");
	}

	@Test
	void stepsTellWhyTheyCannotWork() throws Exception
	{
		PhaseCalibrator search = new PhaseCalibrator();
		search.setInput(new DataSet2());
		assertEquals("No traces to calibrate", search.errorMessage);
		assertFalse(search.hasPanel());
		ValueEditor check = new ValueEditor();
		DataSet2 empty = new DataSet2();
		empty.addRecord();
		// A record with no samples makes the check fail. The same step object then passes on real
		// traces, so ok is set again on each setInput.
		check.setInput(empty);
		assertEquals("No trace holds samples", check.errorMessage);
		check.setInput(traces(1));
		assertTrue(check.ok);
	}

	@Test
	void sourceSearchFindsWhereTheLevelsWeighMost() throws Exception
	{
		DataSet2 set = traces(3);
		FieldSchema c = set.columns();
		int level = c.addColumn("Trace", "Level", ColumnType.Double);
		for (int t = 0; t < 3; t++)
		{
			set.get(t).setDouble(c.indexOf("Receiver X"), 1000 * t);
			// Receivers sit at X 0, 1000 and 2000. The third has level 10 against 0.1, so the
			// weighted centre lands within 100 of 2000.
			set.get(t).setDouble(level, t == 2 ? 10 : 0.1);
		}
		PhaseCalibrator search = new PhaseCalibrator();
		search.setInput(set);
		assertTrue(search.ok, search.errorMessage);
		assertTrue(set.calibrated);
		assertEquals(2000, set.centerX, 100, "near the loud receiver");
	}

	@Test
	void viewAngleSetsTheProjection() throws Exception
	{
		Settings.setDouble("flow.view.azimuth", 90);
		Settings.setDouble("flow.view.elevation", 0);
		DataSet2 set = traces(1);
		new AngleSettingsPanel().setInput(set);
		// Azimuth 90 at elevation 0 gives a projection whose x component is 1.
		assertEquals(1, set.getProjection().x, 1e-9);
	}

	@Test
	void traceFieldsPageAddsTheLevelItem() throws Exception
	{
		Project project = new Project();
		ParameterPanel3 page = new ParameterPanel3("Trace", project);
		// The Level item is absent until shutdown adds it, disabled and with scale 1.
		assertFalse(project.fieldSchema.hasItem("Trace", "Level"));
		page.shutdown();
		FixedWidthRecord level = project.fieldSchema.findItem("Trace", "Level");
		assertFalse(level.enabled);
		assertEquals(1.0, level.scale);
	}

	@Test
	void staticUpdateAddsTheResidualTimesTheGainToTheStationTables() throws Exception
	{
		AppContext3 context = AppContext3.getInstance();
		// The shared context's tables are swapped for two small ones and restored in finally, so
		// later tests see the originals.
		DataTable sources = new ColumnTable(), receivers = new ColumnTable(), oldSources = context.primaryTable, oldReceivers = context.secondaryTable;
		for (DataTable table : new DataTable[] { sources, receivers })
		{
			int station = table.addColumn("Station", ValueType.Int);
			table.setRowCount(2);
			table.setInt(0, station, 10);
			table.setInt(1, station, 11);
		}
		context.primaryTable = sources;
		context.secondaryTable = receivers;
		try
		{
			OffsetAdjuster adjuster = new OffsetAdjuster();
			FieldSchema c = adjuster.dataSet.columns();
			Record r = adjuster.dataSet.addRecord();
			// The id 11 matches station 11, so only the second row of each table changes, and the
			// station 10 row keeps a Static value of 0.
			r.id = 11;
			r.setDouble(c.addColumn("Residual", "Time", ColumnType.Double), 8);
			r.setDouble(c.addColumn("Source", "Static", ColumnType.Double), 2);
			r.setDouble(c.addColumn("Receiver", "Static", ColumnType.Double), 3);
			// A gain of 50 makes the residual count half: source 2 + 8 × 0.5 = 6, and receiver 3 +
			// 4 = 7.
			adjuster.gain.setText("50");
			adjuster.applyPrimary();
			adjuster.applySecondary();
			assertEquals(0, sources.getDouble(0, sources.getColumnIndex("Static")));
			assertEquals(6, sources.getDouble(1, sources.getColumnIndex("Static")), "2 + 8 * 50 %");
			assertEquals(7, receivers.getDouble(1, receivers.getColumnIndex("Static")), "3 + 8 * 50 %");
		}
		finally
		{
			context.primaryTable = oldSources;
			context.secondaryTable = oldReceivers;
		}
	}

	@Test
	void traceStatisticsWriteTheCheckedColumns() throws Exception
	{
		// RMS and peak are switched on and energy off. Only the checked statistics get a column.
		Settings.setBoolean("flow.statistics.rms", true);
		Settings.setBoolean("flow.statistics.peak", true);
		Settings.setBoolean("flow.statistics.energy", false);
		DataSet2 set = traces(1);
		set.get(0).getSignal().setSamples(new float[] { 3, -4 }, 2);
		new OptionsPanel2().setInput(set);
		// For samples 3 and -4 the RMS is sqrt((9 + 16) / 2) = sqrt(12.5), and the peak is the
		// largest size, 4.
		assertEquals(Math.sqrt(12.5), set.get(0).getDouble(set.columns().indexOf("Trace", "RMS")), 1e-9);
		assertEquals(4, set.get(0).getDouble(set.columns().indexOf("Trace", "Peak")));
		assertFalse(set.columns().contains("Trace", "Energy"));
	}
}
