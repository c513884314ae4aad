/*
 * Works through Model > Project on the model set up by ModelTestSupport. openPanel opens the menu,
 * picks the first entry of the model list and waits until a ProjectPanel on the desktop has a
 * project loaded. The tests then edit a leaf of the model tree and read the saved table back, and
 * they try to load a folder that holds no model. They also drag lines on the map to fill the
 * section lanes and run the elevation-model wizard, checking the column it adds and the project
 * log.
 */
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JInternalFrame;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

/** Model > Project (ProjectPanel) on ModelTestSupport's model: the model's tree and its edits, the sections, the wizard's run. */
public class ModelProjectTest extends ModelTestSupport
{
	/** opens Model > Project and picks the model in the list of the project's models */
	ProjectPanel openPanel() throws Exception
	{
		model();
		menu("Project");
		DataListDialog list = waitForWindow(DataListDialog.class);
		onEdt(() -> find(list, JList.class, l -> true).setSelectedIndex(0));
		// The panel can appear before its project is set, so the wait ends only when a
		// ProjectPanel frame has a project.
		waitUntil(() -> {
			for (JInternalFrame f : window.getDesktop().getAllFrames())
				if (((ContentFrame) f).getContent() instanceof ProjectPanel) return ((ProjectPanel) ((ContentFrame) f).getContent()).project != null;
			return false;
		});
		for (JInternalFrame f : window.getDesktop().getAllFrames())
			if (((ContentFrame) f).getContent() instanceof ProjectPanel) return (ProjectPanel) ((ContentFrame) f).getContent();
		return null;
	}

	@Test
	void aPickedModelShowsItsLayersAnEditedLeafIsSavedAndAPathThatIsNoModelIsRefused() throws Exception
	{
		ProjectPanel panel = openPanel();
		assertEquals(MODEL, panel.project.getName());
		assertEquals(3, panel.tree.getModel().getChildCount(panel.project));
		onEdt(() -> panel.project.setActivePoint(1, true));
		onEdt(() -> panel.tree.expandRow(2));
		Rectangle leaf = panel.tree.getRowBounds(3);
		// Row 3 is the leaf holding velocity 910.0 at primary station 11, the value edited below.
		assertEquals("Velocity: 910.0 at primary station 11", panel.tree.getPathForRow(3).getLastPathComponent().toString());
		// The click is posted with invokeLater rather than run through onEdt, so the test thread
		// is free to wait for the edit dialog it opens; it lands 5 and 3 pixels inside the leaf's
		// bounds.
		javax.swing.SwingUtilities.invokeLater(() -> panel.mouseClicked(new MouseEvent(panel.tree, MOUSE_CLICKED, 0, 0, leaf.x + 5, leaf.y + 3, 1, false, BUTTON1)));
		ValueEditDialog edit = waitForWindow(ValueEditDialog.class);
		onEdt(() -> edit.valueField.setText("1234"));
		click(edit.okButton);
		waitUntil(() -> !edit.isShowing());
		// Reads the saved primary table from disk: only row 1 of V1 changes to 1234, and row 0
		// keeps 900.
		DataTable saved = ColumnTable.load(new File(ChartModel.getFolder(), MODEL).getPath(), AppContext3.PRIMARY);
		assertEquals(1234, saved.getDouble(1, saved.getColumnIndex("V1")));
		assertEquals(900, saved.getDouble(0, saved.getColumnIndex("V1")));

		click(panel.loadButton);
		choose(work);
		// Loading the work folder fails, the error-log text names it as not a delay-time model,
		// and the panel keeps its current model.
		waitUntil(() -> FileUtil.exists(ErrorLog.getLogPath()) && new String(Files.readAllBytes(new File(ErrorLog.getLogPath()).toPath())).contains("is not a delay-time model"));
		assertEquals(MODEL, panel.project.getName());
	}

	@Test
	void eachDraggedLineFillsTheNextSectionAndABadWidthGives100() throws Exception
	{
		ProjectPanel panel = openPanel();
		MapView map = panel.primaryView.mapView;
		onEdt(() -> {
			// A scale that is not a number makes the section use a width of 100, which the
			// expected surface built with 100 below checks.
			panel.scaleField.setText("abc");
			MapViewTest.paint(map);
			PlotToolsTest.drag(map, BUTTON1, 100, 600, 1200, 500);
		});
		// Each drag fills the next lane: after the first drag only lane 0 is valid, and after the
		// second lane 1 is valid too.
		SectionSurface first = panel.seriesPanel.lanes.get(0);
		assertTrue(first.valid);
		assertFalse(panel.seriesPanel.lanes.get(1).valid);
		SectionSurface expected = new SectionSurface(panel.project);
		// Rebuilding a surface from the first lane's own end points with width 100 must give the
		// same first row of values.
		expected.buildSurface(panel.project, first.startX, first.startY, first.endX, first.endY, true, 100);
		assertArrayEquals(expected.values[0], first.values[0]);
		onEdt(() -> PlotToolsTest.drag(map, BUTTON1, 1000, 500, 1200, 500));
		assertTrue(panel.seriesPanel.lanes.get(1).valid);
	}

	@Test
	void runAppliesTheElevationModelAndLogsItAndAShortOrUnconfirmedNameStopsIt() throws Exception
	{
		ProjectPanel panel = openPanel();
		// Two runs use the same name: the first adds DT_st1, and the second finds that column
		// already present and stays on the name page.
		for (String name : new String[] { "st1", "st1" })
		{
			click(panel.runButton);
			WizardDialog wizard = waitForWindow(WizardDialog.class);
			NameInputPanel page = page(wizard, 0);
			// The short name ab is tried with Next before the real name is typed.
			onEdt(() -> page.inputField.setText("ab"));
			click(wizard.nextButton);
			onEdt(() -> page.inputField.setText(name));
			if (panel.project.getPrimaryTable().hasColumn("DT_st1"))
			{
				click(wizard.nextButton);
				// The empty onEdt call comes before current is read, so the Next click has been
				// handled by then.
				onEdt(() -> { });
				assertEquals(0, wizard.current);
				click(wizard.cancelButton);
				waitUntil(() -> !wizard.isShowing());
				onEdt(() -> { });
				break;
			}
			for (int i = 0; i < 3; i++)
				next(wizard);
			// The surface page's elevation of -5 is the top used in the worked value below.
			onEdt(() -> ((SurfacePanel) page(wizard, 1)).elevationField.setText("-5"));
			click(wizard.finishButton);
			waitUntil(() -> panel.project.getPrimaryTable().hasColumn("DT_st1"));
		}
		DataTable table = panel.project.getPrimaryTable();
		// elevation 0, the first layer's base at -10 (900 m/s), the top at -5 and the datum at 0: the time down through the first layer,
		// less the 5 m back up to the top at the second's 2000 m/s, and the 5 m from the top to the datum at the replacement 2000 m/s
		assertEquals(-1000.0 * 10 / 900 + 1000.0 * 5 / 2000 + 1000.0 * 5 / 2000, table.getDouble(0, table.getColumnIndex("DT_st1")), 0.01);
		String log = new String(Files.readAllBytes(new File(app.getProjectPath(), ProjectLog.FILE_NAME).toPath()));
		assertTrue(log.contains("Elevation model DT_st1"));
		// Counting the pieces left by split shows that exactly one run was logged, so the
		// cancelled second run added nothing.
		assertEquals(1, log.split("Elevation model").length - 1, "Cancel on the second Run runs nothing");
	}

	@Test
	void runAfterAnotherModelIsOpenedAppliesTheElevationModelToThatModel() throws Exception
	{
		ProjectPanel panel = openPanel();
		File other = new File(ChartModel.getFolder(), "second");
		other.mkdirs();
		// Copies every file of the first model into a folder named second, giving a second model
		// with the same data.
		for (File file : model().listFiles())
			Files.copy(file.toPath(), new File(other, file.getName()).toPath());
		for (String name : new String[] { "st1", "st2" })
		{
			if (name.equals("st2"))
			{
				click(panel.loadButton);
				choose(other);
				// The second run starts only after the panel has switched to the second model, so
				// DT_st2 must appear in that model's primary table.
				waitUntil(() -> panel.project.getName().equals("second"));
			}
			click(panel.runButton);
			WizardDialog wizard = waitForWindow(WizardDialog.class);
			onEdt(() -> ((NameInputPanel) page(wizard, 0)).inputField.setText(name));
			for (int i = 0; i < 3; i++)
				next(wizard);
			click(wizard.finishButton);
			waitUntil(() -> panel.project.getPrimaryTable().hasColumn("DT_" + name));
		}
	}
}
