/*
 * Opens jobs of the Model menu through ModelTestSupport.menu, waits for each dialog, fills its
 * fields on the event thread and answers option panes with answer, which returns their message
 * text. Results are checked in files written under the project, in values held by AppContext, or
 * in widgets on the desktop. Where a job needs a model, model() first writes the hand-made model
 * and pick set.
 */
import static java.awt.event.MouseEvent.BUTTON1;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The Model menu's jobs and the Tools that show their models, on DbTestSupport's project with ModelTestSupport's model. */
public class ModelJobsTest extends ModelTestSupport
{
	/**
	 * The unchecked cast is covered by the isInstance test before it; this polls like a frame
	 * lookup, since widgets appear some time after their menu item is clicked.
	 */
	@SuppressWarnings("unchecked")
	<T> T widget(Class<T> type) throws Exception
	{
		waitUntil(() -> {
			for (JInternalFrame f : window.getDesktop().getAllFrames())
				if (type.isInstance(((ContentFrame) f).getContent())) return true;
			return false;
		});
		for (JInternalFrame f : window.getDesktop().getAllFrames())
			if (type.isInstance(((ContentFrame) f).getContent())) return (T) ((ContentFrame) f).getContent();
		return null;
	}

	@Test
	void newModelsCountThePicksOrShowTheirGridAndAreAddedUnlessTheirNameIsShortOrUsed() throws Exception
	{
		model();
		menu("New layered model...");
		ModelDialog layered = waitForWindow(ModelDialog.class);
		// The three picks come from the three lines of picks/set1 that model() writes; the count
		// is waited for, as it is set after the dialog shows.
		waitUntil(() -> layered.statusLabel.getText().equals("Picks: 3"));
		onEdt(() -> layered.nameField.setText("a"));
		click(layered.okButton);
		// A one-letter name is refused with a message and the dialog stays open, so a second name
		// can be tried in it.
		assertEquals("The name needs at least 2 characters.", answer("OK"));
		onEdt(() -> layered.nameField.setText("lay1"));
		click(layered.okButton);
		waitUntil(() -> !layered.isShowing());
		assertTrue(new File(app.getLayeredModelFolder(), "lay1/" + LayeredParams.FILE_NAME).isFile());

		// The same name twice: the first pass adds the Eikonal model, and on the second
		// app.getEikonalModel() is already set, so the name-exists message must come and Cancel
		// closes the dialog.
		for (String name : new String[] { "eik1", "eik1" })
		{
			menu("New Eikonal 3D model...");
			ModelDialog eikonal = waitForWindow(ModelDialog.class);
			waitUntil(() -> eikonal.nzLabel.getText().length() > 0);
			assertEquals("23 3 6", eikonal.nxLabel.getText() + " " + eikonal.nyLabel.getText() + " " + eikonal.nzLabel.getText());
			onEdt(() -> eikonal.nameField.setText(name));
			click(eikonal.okButton);
			if (app.getEikonalModel() != null)
			{
				assertEquals("A model of that name exists.", answer("OK"));
				click(eikonal.cancelButton);
			}
			waitUntil(() -> !eikonal.isShowing());
		}
		assertEquals("eik1", app.getEikonalModel().name);
		// Menu 1 of the bar must hold the Solution stacks item; its widget's first map layer turns
		// into a Flags grid once loaded.
		click(button(window.getJMenuBar().getMenu(1), "Solution stacks (Tomo 3D)"));
		TomoEikonal3DWidget tomo = widget(TomoEikonal3DWidget.class);
		waitUntil(() -> tomo.options.mapView.getSession().getLayerList().get(0) instanceof Flags);
	}

	@Test
	void modelLayersNameAnInvalidLayerAndOkSavesAndRecalculatesTheStations() throws Exception
	{
		File file = new File(app.getProjectPath(), LayeredParams.FILE_NAME);
		// Middle's last value of 0 is what makes layer 2 invalid; row 1 of the table is layer 2,
		// since rows count from 0.
		Files.write(file.toPath(), "Top 800 10\nMiddle 1500 0\nBase 3000 0\n".getBytes());
		menu("Model layers...");
		ProjectDialog layers = waitForWindow(ProjectDialog.class);
		assertEquals("The model has 3 layers; this one is not valid: layer 2", layers.statusLabel.getText());
		assertFalse(layers.okButton.isEnabled());
		onEdt(() -> layers.view.rows.setValueAt("20", 1, 2));
		assertEquals("The model is valid", layers.statusLabel.getText());
		click(layers.okButton);
		// The two questions come in this order, and declining the second still saves.
		assertEquals("Recalculate all the layers?", answer("Yes"));
		assertEquals("Show the layers at the stations?", answer("No"));
		waitUntil(() -> layers.saved);
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Middle 1500.0 20.0"));
		assertArrayEquals(new double[] { -10, -10, -10 }, reopened(AppContext3.PRIMARY, "Start2"));
		assertArrayEquals(new double[] { -30, -30, -30 }, reopened(AppContext3.PRIMARY, "End2"));
	}

	@Test
	void viewParametersAreKeptInTheApplication() throws Exception
	{
		menu("View parameters...");
		ParametersDialog view = waitForWindow(ParametersDialog.class);
		onEdt(() -> {
			view.limitCheck.setSelected(true);
			view.limitField.setText("100");
			view.limitMaxField.setText("50");
			view.angleField.setText("30");
		});
		click(view.okButton);
		waitUntil(() -> !view.isShowing());
		AppContext context = AppContext.getInstance();
		assertTrue(context.isLimitEnabled());
		assertEquals(100, context.getLimitMin());
		assertEquals(200, context.getLimitMax());
		// The angle is entered in degrees and kept in radians: 30 degrees is π / 6.
		assertEquals(Math.PI / 6, context.getAngle(), 1e-9);
	}

	@Test
	void aVelocityFunctionShowsItsDixVelocitiesAndIsSavedAndReadBack() throws Exception
	{
		File pairs = new File(work, "pairs.txt"), saved = new File(work, "saved.txt");
		Files.write(pairs.toPath(), "500 1500\n1000 1800\n".getBytes());
		// The first pass reads pairs.txt and saves it as saved.txt; the second reads saved.txt and
		// must show the same velocity, so the saved file reads back the same.
		for (File file : new File[] { pairs, saved })
		{
			menu("Velocity function...");
			choose(file);
			JDialog box = waitForWindow(JDialog.class, d -> find(d, JTable.class, t -> true) != null);
			JTable table = find(box, JTable.class, t -> true);
			// Dix from 500 ms at 1500 to 1000 ms at 1800: √((1800² × 1000 − 1500² × 500) / 500) =
			// √4 230 000 ≈ 2056.7, shown as "2057".
			assertEquals("2057", table.getValueAt(1, 2));
			click(button(box, file == pairs ? "Save as..." : "Close"));
			if (file == pairs)
				choose(saved);
			waitUntil(() -> !box.isShowing());
		}
	}

	@Test
	void aLineDraggedOnTheProfilesMapFillsTheNextChart() throws Exception
	{
		new ChartModel(model().getPath());
		menu("Delay time profiles");
		DelayTimeModelProfileWidget profiles = widget(DelayTimeModelProfileWidget.class);
		MapView map = profiles.mapPanel;
		onEdt(() -> MapViewTest.paint(map));
		// The same line is dragged twice: the first drag fills lane 0 and leaves lane 1 empty, and
		// the second fills lane 1. drawn is a final copy for the lambda.
		for (int lane = 0; lane < 2; lane++)
		{
			int drawn = lane;
			onEdt(() -> PlotToolsTest.drag(map, BUTTON1, 100, 600, 1200, 500));
			waitUntil(() -> profiles.chartCollection.lanes.get(drawn).valid);
			assertEquals(lane == 0, !profiles.chartCollection.lanes.get(1).valid);
		}
		SectionSurface section = profiles.chartCollection.lanes.get(0);
		// The drag's ends are 1100 apart across and 100 apart up, so the section is about √(1100²
		// + 100²) ≈ 1104.5 long.
		assertEquals(Math.hypot(1100, 100), section.length, 5);
	}
}
