/*
 * Runs the application's startup on a background thread and drives its launch dialog, folder
 * chooser and project chooser as a user would. Each test first makes a fresh temporary work
 * folder, sets it as the project path and calls trapExit so exitStatus can be checked. After each
 * test every open window is disposed on the event thread, so the next test starts with none.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The start: the launch dialog, the project folder and opening a project in the main window. */
public class StartTest extends GuiTestHelper
{
	File work;

	@BeforeEach
	void workDirectory() throws Exception
	{
		work = Files.createTempDirectory("work").toFile();
		// Set before launching so the dialog's label shows this folder.
		AppContext.getInstance().setProjectPath(work.getPath());
		trapExit();
	}

	@AfterEach
	void closeWindows() throws Exception
	{
		// Disposes every window the JVM knows, including dialogs that a failed test left open.
		onEdt(() -> { for (java.awt.Window window : java.awt.Window.getWindows()) window.dispose(); });
	}

	CompletableFuture<Object> launch()
	{
		// launch blocks until the user chooses something, so it runs off the test thread. When a
		// project opens, the future's value is the main window.
		return background(() -> StartupLauncher.launch("Seismic", 1, new String[0]));
	}

	@Test
	void launchDialogShowsItsChoicesAndCancelEnds() throws Exception
	{
		CompletableFuture<Object> launched = launch();
		ImportDialog dialog = waitForWindow(ImportDialog.class);
		for (String text : new String[] { "Browse...", "Open project...", "Import SEG-Y...", "Import Marine 2D...",
			"Import GLI...", "Merge...", "Import multiple...", "Synthetic 2D...", "Defaults...", "Cancel" })
			assertTrue(button(dialog, text).isEnabled(), text);
		assertNotNull(find(dialog, JLabel.class, l -> l.getText().endsWith(work.getPath())));
		click(button(dialog, "Cancel"));
		// The timed get fails the test if startup does not return within 20 seconds.
		launched.get(20, TimeUnit.SECONDS);
		assertEquals(0, exitStatus);
	}

	@Test
	void browseSetsTheWorkDirectory() throws Exception
	{
		File chosen = new File(work, "projects");
		chosen.mkdir();
		CompletableFuture<Object> launched = launch();
		ImportDialog dialog = waitForWindow(ImportDialog.class);
		click(button(dialog, "Browse..."));
		// The file chooser is found by waiting for a dialog that contains one.
		JFileChooser chooser = find(waitForWindow(javax.swing.JDialog.class, d -> find(d, JFileChooser.class, c -> true) != null),
			JFileChooser.class, c -> true);
		// approveSelection acts as if the approve button were pressed.
		onEdt(() -> { chooser.setSelectedFile(chosen); chooser.approveSelection(); });
		waitUntil(() -> find(dialog, JLabel.class, l -> l.getText().endsWith(chosen.getPath())) != null);
		assertEquals(chosen.getPath(), AppContext.getWorkDirectory());
		click(button(dialog, "Cancel"));
		launched.get(20, TimeUnit.SECONDS);
	}

	@Test
	void openProjectListsTheProjectsAndOpensTheChosenOne() throws Exception
	{
		new File(work, "alpha").mkdir();
		new File(work, "beta").mkdir();
		CompletableFuture<Object> launched = launch();
		click(button(waitForWindow(ImportDialog.class), "Open project..."));
		ProjectChooser chooser = waitForWindow(ProjectChooser.class);
		JList<?> list = find(chooser, JList.class, l -> true);
		// The two folders made above are the two projects listed.
		assertEquals(2, list.getModel().getSize());
		onEdt(() -> list.setSelectedIndex(1));
		click(button(chooser, "Open"));
		// Opening a project completes the launch and returns the main window.
		MainWindow window = (MainWindow) launched.get(20, TimeUnit.SECONDS);
		assertEquals("beta", window.getTitle());
		java.util.List<String> menus = new java.util.ArrayList<String>();
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
			menus.add(window.getJMenuBar().getMenu(i).getText());
		assertEquals(java.util.List.of("View", "Tools", "Widgets", "Model", "Database", "Query", "Jobs", "Development", "Window", "Help"), menus);
		// A newly opened project shows no internal frames.
		assertEquals(0, window.getDesktop().getAllFrames().length);
		// The memory label appears some time after the window opens, so this waits for it.
		waitUntil(() -> find(window, JLabel.class, l -> l.getText().startsWith("Free memory:")) != null);
		onEdt(window::dispose);
	}

	@Test
	void cancellingTheProjectChooserEnds() throws Exception
	{
		CompletableFuture<Object> launched = launch();
		click(button(waitForWindow(ImportDialog.class), "Open project..."));
		click(button(waitForWindow(ProjectChooser.class), "Cancel"));
		launched.get(20, TimeUnit.SECONDS);
		// Cancelling the project chooser ends startup with exit status 0, as cancelling the launch
		// dialog does.
		assertEquals(0, exitStatus);
	}
}
