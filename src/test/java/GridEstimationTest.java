/*
 * Tests the Tools dialogs that set the application's distribution, mode and mode value, and the
 * GridEstimator methods called one at a time on a table built with made. choose picks a radio
 * button by its text, presses OK and waits until the dialog has closed. The estimator test runs
 * through the steps in order: fill the estimates from a grid, compute the two sample outputs,
 * accumulate a kernel, draw onto a grid, then commit and save.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The estimates: their distribution and mode chosen from Tools, and GridEstimator on a table of points. */
public class GridEstimationTest extends GridTestSupport
{
	void choose(java.awt.Window dialog, String option) throws Exception
	{
		// The radio button is found by its text, which for modes is the ModeKind's Description.
		onEdt(() -> find(dialog, JRadioButton.class, b -> option.equals(b.getText())).setSelected(true));
		click(button(dialog, "OK"));
		waitUntil(() -> !dialog.isShowing());
	}

	@Test
	void theDialogsSetTheDistributionTheModeAndTheValue() throws Exception
	{
		toolsItem("Distribution...");
		choose(waitForWindow(ChoiceDialog.class), "Exponential");
		assertEquals(Distribution.Exponential, app.getDistribution());

		toolsItem("Mode and value...");
		ConfigDialog config = waitForWindow(ConfigDialog.class);
		// The mode dialog opens showing a value of 5000.0.
		assertEquals("5000.0", find(config, JTextField.class, f -> true).getText());
		onEdt(() -> find(config, JTextField.class, f -> true).setText("20000"));
		choose(config, ModeKind.Capacity.Description);
		assertEquals(ModeKind.Capacity, app.getMode());
		// A value of 20000 for Capacity is clamped to 12000.
		assertEquals(12000, app.getModeValue(), "clamped to 12000");
		toolsItem("Mode and value...");
		ConfigDialog again = waitForWindow(ConfigDialog.class);
		onEdt(() -> find(again, JTextField.class, f -> true).setText("lots"));
		choose(again, ModeKind.Upper.Description);
		// Text that does not parse gives 5000.
		assertEquals(5000, app.getModeValue(), "a text gives 5000");
	}

	@Test
	void theEstimatorAddsItsColumnsComputesItsSamplesAndLeavesFlaggedRowsOut() throws Exception
	{
		DataTable table = made("Wells2", "Wells2Id INT, X DOUBLE, Y DOUBLE, Weight DOUBLE, Flag BOOLEAN, Floor DOUBLE, Lower DOUBLE, Upper DOUBLE",
			"(1, 100, 600, 1, FALSE, 50, 10, 110), (2, 500, 600, 1, FALSE, 60, 20, 220), (3, 1100, 500, 1, TRUE, 70, 30, 330)");
		// Well 3 has its Flag set to TRUE.
		GridEstimator estimator = new GridEstimator(table, new IdSet(), 2);
		// Building the estimator adds columns to the table, including Estimate2 and Weight1.
		assertTrue(table.hasColumn("Estimate2") && table.hasColumn("Weight1"));
		assertFalse(estimator.enabled[2], "the flagged well");

		Flags grid = app.createGrid();
		grid.addSample(100, 600, 250, 1);
		grid.addSample(500, 600, 1000, 1);
		// Only wells 1 and 2 have grid samples, of 250 and 1000.
		estimator.fillEstimates(grid, 1);
		assertEquals(250, estimator.getEstimate(1, 0));
		estimator.computeSampleA(Distribution.Linear);
		// With a capacity of 500, an estimate of 250 fills half of it. Linearly that gives Lower +
		// 0.5 × (Upper − Lower) = 10 + 50 = 60.
		assertEquals(10 + 0.5 * 100, estimator.outputsF[0][1], 1e-4, "half of the capacity 500 filled");
		// An estimate of 1000 is at or above the capacity, so the output is the Upper value, 220.
		assertEquals(220, estimator.outputsF[1][1], 1e-4, "full");
		estimator.computeSampleA(Distribution.Quadratic);
		// Quadratic squares the fill: 10 + 0.25 × 100 = 35.
		assertEquals(10 + 0.25 * 100, estimator.outputsF[0][1], 1e-4);
		estimator.computeSampleB(ModeKind.Upper);
		// Upper mode gives well 3 its Upper value, 330.
		assertEquals(330, estimator.outputsG[2][2]);
		estimator.computeSampleB(ModeKind.Capacity);
		assertEquals(500, estimator.outputsG[0][1]);

		// Setting the column-1 weights to 1 makes the kernel sum depend on the distances alone.
		estimator.weights[0][1] = estimator.weights[1][1] = estimator.weights[2][1] = 1;
		estimator.accumulateKernel(100, 600, 0.5f, 1);
		// Well 2 lies 400 from the point (100, 600). Its kernel weight is 1 / (1 +
		// 400²/kernelScale)².
		double k = 1 / Math.pow(1 + 400.0 * 400 / estimator.kernelScale, 2);
		// Well 1 sits at the point itself with weight 1. The flagged well 3 adds nothing.
		assertEquals((250 + k * 1000) / (1 + k), estimator.weightedSum / estimator.weightTotal, 1e-3, "the flagged well takes no part");
		Flags drawn = app.createGrid();
		estimator.drawEstimates(drawn, 1);
		// The drawn grid holds well 2's estimate at its position.
		assertEquals(1000, drawn.valueAt(500, 600));

		// The dirty flag is set so the commit writes the estimate.
		estimator.dirtyEstimate = true;
		estimator.commitChanges();
		estimator.saveToStore();
		assertEquals(1000, value(stored("Wells2"), 1, "Estimate1"), "saved");
	}

	@Test
	void anEstimatorOnATableWithoutItsFlagColumnFails() throws Exception
	{
		DataTable table = made("Wells3", "Wells3Id INT, X DOUBLE, Y DOUBLE, Weight DOUBLE", "(1, 100, 600, 1)");
		// Without a Flag column the constructor throws.
		assertThrows(Exception.class, () -> new GridEstimator(table, new IdSet(), 2));
	}
}
