/*
 * Tests Tools > Kriging on tables of scattered points. choose refreshes the widget's table list
 * and picks the table with its X, Y and Z columns. A button then runs one of three fits: kriging,
 * spherical or exponential. Each fit's model becomes the one layer on the chart, and each test
 * reads the widget's fields to check the model.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Tools > Kriging on a table of scattered points: the kriged surface, and the spherical and exponential fits. */
public class GridKrigingTest extends GridTestSupport
{
	@Test
	void krigingWithNoNuggetGivesEachSampleItsValueAndTheFitsDrawTheirSurface() throws Exception
	{
		samplesTable();
		toolsItem("Kriging");
		KrigingTestWidget widget = opened(KrigingTestWidget.class);
		onEdt(() -> {
			choose(widget, "Samples");
			// With a nugget of 0 the surface passes through every sample exactly.
			widget.nuggetField.setText("0");
			widget.rangeField.setText("60");
			widget.sillField.setText("40");
			// The lag width is given text that does not parse, which leaves the cell size at its
			// default.
			widget.lagWidthField.setText("many");
			widget.runKrigingButton.doClick();
		});
		// Of the table's rows, the one without a value is left out, leaving 8 samples.
		assertEquals(8, widget.xCoords.length, "the row without a value is skipped");
		for (double[] s : SAMPLES)
			assertEquals(s[2], widget.krigingModel.predictAt(s[0], s[1]), 1e-6);
		assertEquals(100.0, widget.krigingModel.cellSize, "a text gives the cell its default");
		assertEquals(60, widget.krigingModel.range, "the range field's value is the range, the sill field's the sill");
		assertEquals(40, widget.krigingModel.sill);
		// A point between samples gets a value between 10 and 30.
		assertTrue(widget.krigingModel.predictAt(45, 45) > 10 && widget.krigingModel.predictAt(45, 45) < 30);
		assertTrue(widget.chartPanel.getSession().getLayerList().contains(widget.krigingModel));

		onEdt(() -> widget.sphericalButton.doClick());
		// Running the spherical fit clears the kriging model.
		assertNull(widget.krigingModel);
		for (double[] s : SAMPLES)
			assertEquals(s[2], widget.sphericalModel.predictAt(s[0], s[1]), 1e-6);
		assertTrue(widget.chartPanel.getSession().getLayerList().contains(widget.sphericalModel));

		onEdt(() -> widget.exponentialButton.doClick());
		assertTrue(widget.exponentialModel.exponentialMode);
		for (double[] s : SAMPLES)
			assertEquals(s[2], widget.exponentialModel.evaluate(s[0], s[1]), 1e-4);
		// After three fits the chart holds one layer, because each fit replaces the one before it.
		assertEquals(1, widget.chartPanel.getSession().getLayerList().size());
	}

	@Test
	void aRowWhoseValueIsNoNumberIsSkipped() throws Exception
	{
		// Z is a text column, so "n/a" does not parse as a number.
		made("Readings", "X DOUBLE, Y DOUBLE, Z VARCHAR", "(0, 0, '10'), (80, 0, 'n/a'), (10, 45, '12'), (50, 50, '30')");
		toolsItem("Kriging");
		KrigingTestWidget widget = opened(KrigingTestWidget.class);
		onEdt(() -> {
			choose(widget, "Readings");
			widget.sphericalButton.doClick();
		});
		assertArrayEquals(new double[] { 10, 12, 30 }, widget.sampleValues);
	}

	/** the widget on the table's X, Y and Z columns */
	static void choose(KrigingTestWidget widget, String table)
	{
		// The list of tables is refreshed first so that a newly made table can be selected.
		widget.refreshButton.doClick();
		widget.tableSelector.select(table);
		widget.xColumnList.select("X");
		widget.yColumnList.select("Y");
		widget.valueColumnList.select("Z");
	}
}
