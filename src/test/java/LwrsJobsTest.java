/*
 * Opens the Widgets menu's windows through LwrsTestSupport and checks the cross-section widget,
 * LwrsWidget. The checks cover its profile, the semblance levels it writes, picks clicked on a
 * point, the interpolated map, sections saved under a name, and the compare pane. foreignIndex and
 * choose work together to make a copy of the line's index file with one int changed, then select
 * it in the solver's list, so the tests can check the message shown for an index the reader
 * refuses.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The jobs of the Widgets menu on a project of one hand-made line, each from the menu of the main window. */
public class LwrsJobsTest extends LwrsTestSupport
{
	/** a copy of the cross-section "line"'s index under the name, with the int at the offset replaced */
	void foreignIndex(String name, int offset, int value) throws Exception
	{
		// ByteBuffer.wrap is big-endian by default, so the new int overwrites four bytes at the
		// byte offset in that order. Offset 4 holds the version and offset 0 the signature, as the
		// messages the tests expect show.
		byte[] index = Files.readAllBytes(new File(project, "line.xsec").toPath());
		ByteBuffer.wrap(index).putInt(offset, value);
		Files.write(new File(project, name + ".xsec").toPath(), index);
	}

	void choose(LwrsWidget widget, String name) throws Exception
	{
		onEdt(() -> {
			// The names are loaded again first, so an index file written just before is in the
			// list when it is selected.
			widget.solver.load();
			widget.solver.list.setSelectedIndex(widget.solver.names.indexOf(name));
		});
	}

	@Test
	void eachItemOfTheWidgetsMenuOpensItsWidgetAndCompareOpensOnTheChosenCrossSection() throws Exception
	{
		Object[][] items = { { "Stacking velocity picker...", StackingVelocityPickerWidget.class }, { "Stack profile...", StackProfileCompositeWidget.class },
			{ "Ensemble snapshots...", Java2D_EnsembleSnapshotViewerWidget.class }, { "Well tops", VolumeWellTopManagerWidget.class }, { "ZCB", ZcbWidget.class } };
		for (Object[] item : items)
			assertNotNull(open((String) item[0], (Class<?>) item[1]));
		LwrsWidget widget = section();
		ComparePane compare = open("Compare sections", ComparePane.class);
		assertSame(widget.getCurrentResult(), compare.getProject());
		assertEquals(7, window.getDesktop().getAllFrames().length);
	}

	@Test
	void theProfileTabBuildsACrossSectionAlongTheLineAndRefusesAnIndexOfAnotherVersionOrSignature() throws Exception
	{
		LwrsWidget widget = section();
		assertEquals(List.of("line"), widget.solver.names);
		CrossSection section = widget.getCurrentResult();
		// Five points from X 50 to 850 are 200 apart, so point 2 lies at 450.
		assertEquals(5, section.getPointCount());
		assertEquals(50, section.getPointX(0), 1e-9);
		assertEquals(850, section.getPointX(4), 1e-9);
		assertEquals(5, widget.profilePanel.table.getRowCount());
		assertEquals(5, widget.sequencePanel.pointBox.getItemCount());
		DataSet2 gather = new DataSet2();
		section.loadPoint(2, gather);
		assertEquals(17, gather.size(), "the traces whose midpoints lie within 300 m of 450");

		foreignIndex("old", 4, 999);
		foreignIndex("other", 0, 1);
		choose(widget, "old");
		assertEquals("The index file is of another version", widget.solver.status.getText());
		assertNull(widget.getCurrentResult());
		choose(widget, "other");
		assertEquals("The file is not the index of a cross-section", widget.solver.status.getText());
	}

	@Test
	void theDiagramStoresTheSemblanceOfEveryPointAndTellsWhenThereIsNoCrossSectionOrNoPoint() throws Exception
	{
		LwrsWidget widget = section();
		onEdt(() -> widget.velocityCount.setText("500"));
		compute(widget);
		// The 500 typed in is shown as 200 after compute, and the levels file is written with 200
		// velocities.
		assertEquals("200", widget.velocityCount.getText());
		HeaderInfo levels = new HeaderInfo(new File(project, "line/data/levels.dat").getPath());
		assertTrue(levels.isValid());
		assertEquals(41, levels.getCount());
		assertEquals(200, levels.velocityCount);
		// Point 2's semblance at level 16, which is time 400. The loop keeps the first velocity
		// index with the largest value.
		float[] at400 = levels.getSemblance(2)[16];
		int best = 0;
		for (int m = 1; m < at400.length; m++)
			if (at400[m] > at400[best])
				best = m;
		assertEquals(400, levels.getLevel(16), 1e-9);
		assertEquals(2500, levels.getVelocity(best), 100, "the reflection's velocity has the largest semblance at its time");
		for (float[] level : levels.getSemblance(0))
			for (float value : level)
				assertEquals(0, value, "point 0 has fewer than 8 traces");
		// The first layer of point 0's pick panel becomes a Grid only some time after compute, so
		// the test polls for it.
		waitUntil(() -> widget.pickPanels.get(0).view.getLayers().getLayerList().get(0) instanceof Grid);

		// Start and end are the same place, so this cross-section has no points.
		CrossSection empty = new CrossSection(new File(project, "empty").getPath(), 0, 0, 0, 0, 50, 100);
		empty.save();
		choose(widget, "empty");
		click(widget.diagramButton);
		assertEquals("The cross-section has no points", answerMessage());
		foreignIndex("old", 4, 999);
		choose(widget, "old");
		click(widget.diagramButton);
		// The "old" index is refused when chosen, so no cross-section is current and the Diagram
		// tab asks for one.
		assertEquals("Choose a cross-section on the Profile tab first", answerMessage());
	}

	@Test
	void aClickOnAPointsSemblanceAddsAPickThatIsSaved() throws Exception
	{
		LwrsWidget widget = section();
		compute(widget);
		pick(widget, 2, 400, 2500);
		// A new CrossSection read from disk shows the pick was saved. Its value is the time and
		// its index the velocity.
		Profile2 picks = new CrossSection(new File(project, "line").getPath()).getSampleTable().getEntry(2);
		assertEquals(1, picks.count());
		assertEquals(400, picks.getSample(0).value, 10);
		assertEquals(2500, picks.getSample(0).index, 50);
	}

	@Test
	void theMapShowsTheVelocitiesInterpolatedFromThePicksAndAClickSelectsThePointsRow() throws Exception
	{
		LwrsWidget widget = section();
		onEdt(widget.computeButton::doClick);
		assertEquals("The levels file is missing or invalid: compute the semblance on the Diagram tab", widget.statusLabel.getText());
		compute(widget);
		onEdt(widget.computeButton::doClick);
		assertEquals("No picks: pick on a Picks tab first", widget.statusLabel.getText());
		pick(widget, 1, 200, 2000);
		pick(widget, 3, 200, 3000);
		onEdt(() -> widget.tabs.setSelectedIndex(1));
		List<RenderableLayer> layers = widget.mapView.getLayers().getLayerList();
		float[][] grid = ((Grid) layers.get(0)).getValues();
		assertTrue(layers.contains(widget.getCurrentResult().getSampleTable()));
		// Point 0 has no pick, so it takes point 1's velocity. Point 2 lies between points 1 and 3
		// and gets the mean of the two.
		assertEquals(widget.getCurrentResult().getSampleTable().getEntry(1).getSample(0).index, grid[0][20], 1e-3);
		assertEquals((grid[1][20] + grid[3][20]) / 2, grid[2][20], 1e-3);
		// The press falls on point 3, so it selects that row of the profile table and switches
		// back to the first tab.
		press(widget.mapView, 3.1, 500);
		assertEquals(3, widget.profilePanel.table.getSelectedRow());
		assertEquals(0, widget.tabs.getSelectedIndex());
	}

	@Test
	void aSectionIsSavedUnderANameThatIsAcceptedAndTwoSavedSectionsAreCompared() throws Exception
	{
		LwrsWidget widget = section();
		compute(widget);
		pick(widget, 2, 400, 2500);
		PickControl control = widget.pickControl;
		// Each refused name comes with the message the save must show for it.
		String[][] refused = { { "ab", "A name takes at least 3 characters" }, { "v 2!", "A name holds only letters, digits, '_' and '-'" }, { "CON", "This name is reserved" } };
		for (String[] name : refused)
		{
			onEdt(() -> control.nameField.setText(name[0]));
			click(control.saveButton);
			assertEquals(name[1], answerMessage());
		}
		onEdt(() -> { control.nameField.setText("first"); control.saveButton.doClick(); });
		// Pressing save again with "first" still in the field hits the name that is already saved.
		click(control.saveButton);
		assertEquals("A section of this name is saved already", answerMessage());
		pick(widget, 2, 700, 3500);
		onEdt(() -> { control.nameField.setText("second"); control.saveButton.doClick(); });

		ComparePane compare = open("Compare sections", ComparePane.class);
		assertEquals(2, compare.leftList.getItemCount());
		onEdt(() -> compare.rightList.select("second"));
		float[] raw = new float[41];
		compare.diffView.panes[1].style.getDataSet().getSeries(2).getBuffer().copyTo(raw);
		// Sample 28 of the right pane's series 2 is the level of 700, as sample 16 is of 400, so
		// it holds the 3500 picked for "second".
		assertEquals(3500, raw[28], 50);
		onEdt(compare.sideBySideRadio::doClick);
		assertEquals(ViewMode.SideBySide, compare.diffView.viewMode);
		onEdt(() -> { compare.toggleRadio.doClick(); compare.toggleButton.doClick(); });
		assertEquals(ComparePane.RIGHT_INDEX, compare.diffView.shownPane);
		assertEquals("Show left", compare.toggleButton.getText());
		// The two clicks leave the range active, with its minimum of 2400 read from the field.
		onEdt(() -> { compare.rangeSelector.minField.setText("2400"); compare.rangeSelector.enableCheckBox.doClick(); compare.rangeSelector.enableCheckBox.doClick(); });
		assertTrue(compare.diffView.range.isActive());
		assertEquals(2400, compare.diffView.range.getMin(), 1e-9);
		onEdt(() -> { compare.bandwidthField.setText("200"); compare.smoothCheck.doClick(); });
		float[] smoothed = new float[41];
		compare.diffView.panes[1].style.getDataSet().getSeries(2).getBuffer().copyTo(smoothed);
		// Smoothing with a bandwidth of 200 spreads the pick at 700 so that sample 16 rises by
		// more than 1.
		assertTrue(smoothed[16] > raw[16] + 1, Arrays.toString(smoothed));
	}
}
