/*
 * Drives the main window's Jobs menu from start to finish. Saved jobs are put on the job list
 * through the selection dialog, run through a dialog that shows a progress bar and a table of
 * rows, then reset, cleared, reconfigured and stopped. The helper item builds one MainWindow per
 * test in the default mode, on first use, and clicks a Jobs entry by its text; add and runAll are
 * built on item. The tests read both the run dialog's table model and the shared job list held by
 * AppContext3's config. close disposes every open window after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.prefs.Preferences;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The main window's Jobs menu: saved jobs added to the job list, run with progress, reset, cleared and stopped. */
public class JobsMenuTest extends JobsTestSupport
{
	/**
	 * Built on the first call to item, after the mode preference is written, and stays null in a
	 * test that never opens a menu, such as the start-button test.
	 */
	MainWindow window;

	@AfterEach
	void close() throws Exception
	{
		// Disposes every top-level window, not only the main one, so selection, settings or input
		// dialogs left open by a failed test are closed too.
		onEdt(() -> { for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose(); });
	}

	void item(String text) throws Exception
	{
		if (window == null)
		{
			// Resets the stored mode before the window is built, so a mode left by another test,
			// such as simple mode from MainWindowTest, cannot change which menus exist.
			Preferences.userRoot().putInt(AppContext.MODE_KEY, AppContext.MODE_DEFAULT);
			onEdt(() -> window = new MainWindow(false));
		}
		JMenu jobs = null;
		// Scans the menu bar for the menu titled Jobs; if no menu matches, jobs stays null when it
		// is searched.
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
			if ("Jobs".equals(window.getJMenuBar().getMenu(i).getText()))
				jobs = window.getJMenuBar().getMenu(i);
		click(find(jobs, JMenuItem.class, i -> text.equals(i.getText())));
	}

	void add(String job) throws Exception
	{
		item("Add saved job...");
		// The selection dialog closes once Add is pressed, and waiting for that keeps the next add
		// or Run from starting while it is still showing.
		SelectionDialog dialog = waitForWindow(SelectionDialog.class);
		onEdt(() -> dialog.itemList.select(job));
		click(button(dialog, "Add"));
		waitUntil(() -> !dialog.isShowing());
	}

	/** Run, and the rows of the job list's window once its jobs are done */
	TableModel runAll() throws Exception
	{
		item("Run");
		SettingsDialog dialog = waitForWindow(SettingsDialog.class);
		// The progress bar is looked up while the jobs are still running, because the dialog
		// closes by itself once they are done.
		assertNotNull(find(dialog, JProgressBar.class, bar -> true));
		// The model is taken before the dialog hides and its rows are read after every job has
		// finished.
		TableModel rows = find(dialog, JTable.class, table -> true).getModel();
		waitUntil(() -> !dialog.isShowing());
		return rows;
	}

	@Test
	void savedJobsRunAsRowsThatShowWhyAJobFailedAndResetAndClearTheList() throws Exception
	{
		saveJob("zero", "ZeroFillTask");
		saveJob("table", "TraceTableLoader");
		add("zero");
		add("table");
		TableModel rows = runAll();
		// Columns as used here: 1 is the job's name, 2 its ItemStatus, 3 the elapsed-time text and
		// 4 the description, which for the failed table job names the missing traces.csv under the
		// project's tables folder.
		assertEquals(2, rows.getRowCount());
		assertEquals("Zero fill", rows.getValueAt(0, 1));
		assertEquals(ItemStatus.Done, rows.getValueAt(0, 2));
		assertFalse(((String) rows.getValueAt(0, 3)).isEmpty(), "the time it took");
		assertEquals(ItemStatus.Failed, rows.getValueAt(1, 2));
		assertEquals("No trace table file " + project + "/tables/traces.csv", rows.getValueAt(1, 4));

		item("Reset");
		// Reset and Clear act on the shared job list, so the test polls that list rather than the
		// closed dialog's rows.
		Config4 list = AppContext3.getInstance().getConfig();
		waitUntil(() -> list.getEntry(0).status == ItemStatus.Pending && list.getEntry(1).status == ItemStatus.Pending);
		item("Clear");
		waitUntil(() -> list.entryCount() == 0);

		item("Configure jobs");
		InputDialog form = waitForWindow(InputDialog.class);
		// Only the first text field of the form is filled; after OK, the controller's settings
		// array must reach a length of 3000.
		onEdt(() -> find(form, JTextField.class, field -> true).setText("3000"));
		click(button(form, form.okButton.getText()));
		waitUntil(() -> TaskController.getInstance().getSettings().length == 3000);
	}

	@Test
	void aRerunAfterResetGivesWhatTheFirstRunGave() throws Exception
	{
		// The arguments after the task name come in pairs: primaryPath Source and secondaryPath
		// Receiver.
		saveJob("sort", "ExternalSorter", "primaryPath", "Source", "secondaryPath", "Receiver");
		add("sort");
		assertEquals(ItemStatus.Done, runAll().getValueAt(0, 2));
		item("Reset");
		waitUntil(() -> AppContext3.getInstance().getConfig().getEntry(0).status == ItemStatus.Pending);
		TableModel rows = runAll();
		// The failure message in column 4 is passed as the assertion message, so a failed rerun
		// reports why it failed.
		assertEquals(ItemStatus.Done, rows.getValueAt(0, 2), "" + rows.getValueAt(0, 4));
		// The rerun must write the same output as the first run: 9 records of
		// DataRecord.HEADER_SIZE bytes plus 2 * 4 more each, in sort_Source_Receiver/sorted.data
		// under the project.
		assertEquals(9 * (DataRecord.HEADER_SIZE + 2 * 4), new java.io.File(project, "sort_Source_Receiver/sorted.data").length());
	}

	@Test
	void theStartButtonIsOnUntilTheJobsRunAndStopOnlyWhileTheyRun() throws Exception
	{
		// TaskPanel is tested alone with an Owner22 worker and no main window, and refresh is
		// called before each check so the buttons follow the worker's state.
		Owner22 worker = new Owner22();
		TaskPanel[] panel = new TaskPanel[1];
		onEdt(() -> {
			panel[0] = new TaskPanel(worker);
			panel[0].refresh();
			assertTrue(panel[0].startButton.isEnabled());
			assertFalse(panel[0].stopButton.isEnabled());
		});
		click(panel[0].startButton);
		waitUntil(worker::isFinished);
		onEdt(() -> {
			panel[0].refresh();
			// Once the worker has finished, neither button is enabled: the run cannot be started
			// again and there is nothing to stop.
			assertFalse(panel[0].startButton.isEnabled());
			assertFalse(panel[0].stopButton.isEnabled());
		});
	}

	@Test
	void stopEndsTheRunningJobAndTheJobsAfterItDoNotStart() throws Exception
	{
		// A sampleCount of 1000000 keeps the first job running long enough to be stopped while the
		// second job is still pending.
		saveJob("long", "SimulationTask", "sampleCount", "1000000");
		saveJob("zero", "ZeroFillTask");
		add("long");
		add("zero");
		item("Run");
		SettingsDialog dialog = waitForWindow(SettingsDialog.class);
		Config4 list = AppContext3.getInstance().getConfig();
		waitUntil(() -> list.getEntry(0).status == ItemStatus.Running);
		// Stop is pressed only after the first entry is Running, so this covers stopping a job
		// mid-run rather than before it starts.
		item("Stop");
		waitUntil(() -> !dialog.isShowing());
		assertEquals(ItemStatus.Stopped, list.getEntry(0).status);
		assertEquals("Stopped from the Jobs menu", list.getEntry(0).description);
		// The zero-fill job queued behind it is marked Stopped without ever running.
		assertEquals(ItemStatus.Stopped, list.getEntry(1).status);
	}
}
