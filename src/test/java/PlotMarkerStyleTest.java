/*
 * Drives the marker style window as a user would. It is opened from the first menu of a
 * MainWindow, its fields are filled on the event thread, and applyOptions copies them into a
 * MarkerSet. The test then reads the markerStyle.xml that was written into the project folder, and
 * reopens the window to check that the stored texts are shown again. The project and the mode
 * preference are set before the window is built.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

/** The marker style opens from the main window's View menu; its values go into a MarkerSet and are kept in the project. */
public class PlotMarkerStyleTest extends GuiTestHelper
{
	/**
	 * Records the frames that exist before the click, so the frame the menu item adds can be told
	 * apart from them. waitUntil covers a frame that opens later than the click returns. The new
	 * frame must be a ContentFrame holding a StyleOptionsPanel, or the cast fails.
	 */
	static StyleOptionsPanel open(MainWindow window) throws Exception
	{
		java.util.List<JInternalFrame> before = java.util.Arrays.asList(window.getDesktop().getAllFrames());
		JMenu view = window.getJMenuBar().getMenu(0);
		assertEquals("View", view.getText());
		click(find(view, JMenuItem.class, item -> "Marker style".equals(item.getText())));
		waitUntil(() -> window.getDesktop().getAllFrames().length > before.size());
		JInternalFrame frame = java.util.Arrays.stream(window.getDesktop().getAllFrames()).filter(f -> !before.contains(f)).findFirst().get();
		assertEquals("Marker style", frame.getTitle());
		return (StyleOptionsPanel)((ContentFrame)frame).getContent();
	}

	@Test
	void markerStyleAppliesClampedValuesAndKeepsThemInTheProject() throws Exception
	{
		AppContext.getInstance().setProjectPath(Files.createTempDirectory("work").toString());
		AppContext3.getInstance().setProject("style");
		Preferences.userRoot().putInt(AppContext.MODE_KEY, AppContext.MODE_DEFAULT);
		MainWindow[] window = new MainWindow[1];
		onEdt(() -> window[0] = new MainWindow(false));
		try {
			StyleOptionsPanel panel = open(window[0]);
			MarkerSet markers = new MarkerSet();
			onEdt(() -> {
				assertTrue(panel.m_PrimaryCheck.isSelected());
				assertFalse(panel.m_RatioField.isEnabled());
				// The texts are chosen to exercise the limits: abc for the first value, 3 for the
				// second and 50 for the ratio.
				panel.m_FirstField.setText("abc");
				panel.m_SecondField.setText("3");
				panel.m_RatioField.setText("50");
				// The ratio field starts disabled, and only choosing the second mode enables it.
				panel.m_SecondRadio.doClick();
				assertTrue(panel.m_RatioField.isEnabled());
				panel.setColors(Color.blue, Color.green);
				// Clicking the check clears the primary setting. The saved showPrimary flag and
				// the reopened check both reflect this.
				panel.m_PrimaryCheck.doClick();
				panel.applyOptions(markers);
			});
			// The MarkerSet gets numbers that have been corrected: 1.2 in place of abc and 20 in
			// place of 50. The file still keeps Width as the raw text abc, and the reopened window
			// shows 50 and 3 again.
			assertEquals(1.2f, markers.firstValue);
			assertEquals(3f, markers.secondValue);
			assertEquals(20, markers.ratio);
			assertFalse(markers.firstModeSelected);
			assertFalse(markers.primaryEnabled);
			assertEquals(Color.green, markers.secondaryColor);

			// The settings file is expected in the current project's folder, under the section
			// MarkerStyle.
			File saved = new File(AppContext3.getInstance().getProjectPath(), "markerStyle.xml");
			ConfigSource settings = new ConfigSource();
			settings.load(saved.getPath());
			assertEquals("abc", settings.getSection("MarkerStyle").getValue("Width"));
			assertFalse(settings.getSection("MarkerStyle").getBoolean("showPrimary", true));

			StyleOptionsPanel again = open(window[0]);
			onEdt(() -> {
				assertFalse(again.m_PrimaryCheck.isSelected());
				assertEquals("50", again.m_RatioField.getText());
				assertEquals("3", again.m_SecondField.getText());
			});
		} finally {
			// The window is disposed on the event thread even when an assertion fails.
			onEdt(window[0]::dispose);
		}
	}
}
