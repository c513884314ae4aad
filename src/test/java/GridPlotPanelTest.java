/*
 * Runs Tools > Correction from a table: the panel grids the Samples table and writes a correction
 * and a corrected value onto a single node. The test loops over the three modes, then checks the
 * inverse-distance value and the -9999 results, both with the panel disabled and for a node
 * without a latitude.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Tools > Correction from a table: a data set of lat/lon nodes gets the table's surface as a correction and a value, in each mode. */
public class GridPlotPanelTest extends GridTestSupport
{
	static DataSet2 nodes(boolean located)
	{
		DataSet2 set = new DataSet2();
		// When located is false, the first column is named Depth, so the node has no latitude.
		int lat = set.getSchema().addColumn("Node", located ? "Latitude" : "Depth", ColumnType.Double);
		int lon = set.getSchema().addColumn("Node", "Longitude", ColumnType.Double);
		Record node = set.newRecord();
		node.setDouble(lat, 50);
		node.setDouble(lon, 50);
		return set;
	}

	static double cell(DataSet2 set, String name) { return set.getNode(0).getDouble(set.getSchema().indexOf("Node", name)); }

	@Test
	void eachModeWritesTheCorrectionAndTheValueAndTheDisabledPanelLeavesNoData() throws Exception
	{
		samplesTable();
		ColumnTable points = new ColumnTable();
		points.setName("Wells");
		for (String column : new String[] { "X", "Y", "Depth", "Value" })
			points.addColumn(column, ColumnType.Double);
		// A one-row Wells table with the value 700 is saved under survey/points.
		points.setRowValue(points.addRow(), 700);
		new File(work, "survey/points").mkdirs();
		points.save(new File(work, "survey/points").getPath());
		toolsItem("Correction from a table");
		DataPlotPanel panel = opened(DataPlotPanel.class);
		DataSet2 set = nodes(true);
		// The surface value 30 at (50, 50), less the mean of the samples, 137 / 8.
		double correction = 30 - 137.0 / 8;
		onEdt(() -> {
			panel.choiceA.select("Samples");
			panel.choiceB.select("X");
			panel.choiceC.select("Y");
			panel.choiceD.select("Z");
			panel.enabledCheckBox.doClick();
			panel.baseSpinner.setValue(500);
			panel.scaleSpinner.setValue(8000);
		});
		// Mode 0 subtracts 2000 × correction / 8000 from the base of 500. Mode 1 divides by 200
		// instead. Mode 2 adds the correction itself.
		double[] values = { 500 - 2000 * correction / 8000, 500 - 2000 * correction / 200, 500 + correction };
		for (int mode = 0; mode < 3; mode++)
		{
			panel.modeSelector.selectIndex(mode);
			panel.plotSeries(set, "Corrected");
			assertEquals(correction, cell(set, "Correction"), 1e-4, "the surface less the mean at the sample (50, 50)");
			assertEquals(values[mode], cell(set, "Corrected"), 1e-3, "mode " + mode);
		}

		panel.plotInterpolated(set, "Corrected");
		assertEquals(30, cell(set, "Z"), 0.01, "the inverse-distance value of the nearest sample");
		onEdt(() -> panel.enabledCheckBox.doClick());
		panel.plotInterpolated(set, "Corrected");
		// With the panel disabled, the value written is -9999.
		assertEquals(-9999, cell(set, "Z"));
		onEdt(() -> panel.enabledCheckBox.doClick());
		DataSet2 unplaced = nodes(false);
		panel.plotSeries(unplaced, "Corrected");
		// A node with no latitude also gets -9999.
		assertEquals(-9999, cell(unplaced, "Corrected"));
	}
}
