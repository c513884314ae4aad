/*
 * Exercises the main window in the default mode against a new temporary project. It covers the
 * View menu's mode and zoom entries and its remember flag, the Tools widgets, the Window menu's
 * frame list and layout commands, the scrolling desktop's size, the Defaults dialog's image copy
 * and where errors are written. open sets the project path, the project name and the mode
 * preference before building the window, and close disposes it after each test. menu, item and
 * frameOf find components by their text or by the content class of an internal frame.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The main window's menus, its desktop, the defaults screen and the error log. */
public class MainWindowTest extends GuiTestHelper
{
	MainWindow window;

	@BeforeEach
	void open() throws Exception
	{
		// A new temporary directory for each test keeps one test's error log and project files out
		// of the next.
		AppContext.getInstance().setProjectPath(Files.createTempDirectory("work").toString());
		AppContext3.getInstance().setProject("survey");
		Preferences.userRoot().putInt(AppContext.MODE_KEY, AppContext.MODE_DEFAULT);
		onEdt(() -> window = new MainWindow(false));
	}

	@AfterEach
	void close() throws Exception
	{
		onEdt(window::dispose);
	}

	/**
	 * Throws instead of returning null, so a missing menu fails the test at once; item returns
	 * null instead, which the Zoom in check relies on.
	 */
	JMenu menu(MainWindow w, String text)
	{
		for (int i = 0; i < w.getJMenuBar().getMenuCount(); i++)
			if (text.equals(w.getJMenuBar().getMenu(i).getText()))
				return w.getJMenuBar().getMenu(i);
		throw new AssertionError("no menu " + text);
	}

	JMenuItem item(JMenu menu, String text)
	{
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
				return menu.getItem(i);
		return null;
	}

	JInternalFrame frameOf(Class<?> widget) throws Exception
	{
		// Frames can be added after the click returns, so the search is polled until one holds the
		// widget and is then repeated to return it. Every desktop frame is cast to ContentFrame.
		waitUntil(() -> {
			for (JInternalFrame f : window.getDesktop().getAllFrames())
				if (widget.isInstance(((ContentFrame) f).getContent())) return true;
			return false;
		});
		for (JInternalFrame f : window.getDesktop().getAllFrames())
			if (widget.isInstance(((ContentFrame) f).getContent())) return f;
		return null;
	}

	@Test
	void mainMenuSavesTheModeAndTheRememberFlagAndOpensTheSystemWidget() throws Exception
	{
		Preferences prefs = Preferences.userRoot();
		JMenu view = menu(window, "View");
		// The default-mode View menu has no zoom entries; they are looked for only in a window
		// built after switching to simple mode.
		assertNull(item(view, "Zoom in"));
		click(item(view, "System..."));
		assertEquals("System", frameOf(SystemWidget.class).getTitle());
		click(item(view, "Simple mode"));
		waitUntil(() -> prefs.getInt(AppContext.MODE_KEY, -1) == AppContext.MODE_SIMPLE);

		MainWindow[] next = new MainWindow[1];
		// A second window is built to pick up the saved simple mode, and it is disposed here
		// because close disposes only the first window.
		onEdt(() -> next[0] = new MainWindow(false));
		JMenu simpleView = menu(next[0], "View");
		float before = next[0].getJMenuBar().getFont().getSize2D();
		click(item(simpleView, "Zoom in"));
		// Each zoom step changes the menu bar's font size by one point, up and then back to the
		// starting size.
		waitUntil(() -> next[0].getJMenuBar().getFont().getSize2D() == before + 1);
		click(item(simpleView, "Zoom out"));
		waitUntil(() -> next[0].getJMenuBar().getFont().getSize2D() == before);
		onEdt(next[0]::dispose);

		JCheckBoxMenuItem remember = (JCheckBoxMenuItem) item(view, "Remember settings");
		// The flag is read with the same default of true that the wait below uses, so the toggle
		// is compared with the stored value whether or not it was ever set.
		boolean was = prefs.getBoolean("seismic.rememberMenu", true);
		click(remember);
		waitUntil(() -> prefs.getBoolean("seismic.rememberMenu", true) == !was && remember.getState() == !was);
	}

	@Test
	void toolsMenuOpensBothWidgetsAndTheWindowMenuArrangesThem() throws Exception
	{
		JMenu tools = menu(window, "Tools");
		click(item(tools, "Histogram viewer"));
		JInternalFrame viewer = frameOf(ViewerDialog.class);
		click(item(tools, "Solution stacks (Tomo 3D)"));
		JInternalFrame stacks = frameOf(SolutionStacksWidget_Tomo3D.class);

		JMenu windows = menu(window, "Window");
		// Calls the Window menu's first listener directly to rebuild its items, as opening the
		// menu would; with two frames open the menu then has five items.
		onEdt(() -> windows.getMenuListeners()[0].menuSelected(null));
		assertEquals(5, windows.getItemCount());
		JMenuItem viewerItem = item(windows, viewer.getTitle());
		click(viewerItem);
		waitUntil(viewer::isSelected);

		click(item(windows, "Cascade"));
		// Cascade moves the frames apart so their locations differ; Tile then places them side by
		// side, with the same Y and different X.
		waitUntil(() -> !viewer.getLocation().equals(stacks.getLocation()));
		click(item(windows, "Tile"));
		waitUntil(() -> viewer.getY() == stacks.getY() && viewer.getX() != stacks.getX());
	}

	@Test
	void theDesktopIsResizedToTheVisiblePartOfItsScrollPane() throws Exception
	{
		onEdt(() -> {
			((ScrollingDesktopManager) window.getDesktop().getDesktopManager()).resizeDesktop();
			javax.swing.JScrollPane pane = (javax.swing.JScrollPane) javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, window.getDesktop());
			java.awt.Insets border = pane.getBorder().getBorderInsets(pane);
			assertEquals(pane.getVisibleRect().width - border.left - border.right - 20, window.getDesktop().getPreferredSize().width);
			assertEquals(pane.getVisibleRect().height - border.top - border.bottom - 20, window.getDesktop().getPreferredSize().height);
			assertTrue(window.getDesktop().getPreferredSize().width > 0);
		});
	}

	@Test
	void defaultsImageGoesToTheClipboard() throws Exception
	{
		click(item(menu(window, "Help"), "Defaults..."));
		Defaults defaults = waitForWindow(Defaults.class);
		click(button(defaults, "Copy image"));
		// The copy is checked through the system clipboard, by polling until it offers an image.
		waitUntil(() -> Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));
		click(button(defaults, "Close"));
		waitUntil(() -> !defaults.isShowing());
	}

	@Test
	void errorsGoToStderrAndTheLogFile() throws Exception
	{
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// stderr is swapped for an autoflushing buffer and restored in finally, so a failure here
		// cannot leave System.err redirected for later tests.
		System.setErr(new PrintStream(captured, true));
		try
		{
			ErrorLog.log(new IllegalStateException("first failure"));
			ErrorReporter.report(new IllegalStateException("second failure"));
		}
		finally
		{
			System.setErr(err);
		}
		// The printed stack trace must contain this test method's frame.
		assertTrue(captured.toString().contains("at MainWindowTest.errorsGoToStderrAndTheLogFile"));
		String log = Files.readString(new File(AppContext.getWorkDirectory(), "errors.log").toPath());
		// The log file holds only each message, one per line, in the order logged, whether it came
		// through ErrorLog.log or ErrorReporter.report.
		assertEquals("first failure\nsecond failure\n", log);
	}
}
