/*
 * Builds a small project on disk holding one line of three sine traces, opens the main window on
 * it, and opens the Spectrogram frame from the View menu. openSpectrogram writes the trace file
 * and headers, points AppContext at the folder and selects the project before it builds the
 * window, so the spectrogram reads that line. close disposes the window after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The spectrogram of the open project's line, from the main window's View menu. */
public class DspViewTest extends GuiTestHelper
{
	MainWindow window;

	@AfterEach
	void close() throws Exception
	{
		// Each test builds a new MainWindow, so the old one is disposed here.
		onEdt(window::dispose);
	}

	/** a project with a line of three traces of n samples at 4 ms, each a 10 Hz sine plus a 100 Hz sine of half its amplitude; the main window on it */
	SpectrogramPanel openSpectrogram(int n) throws Exception
	{
		File work = Files.createTempDirectory("work").toFile();
		TraceLine line = new TraceLine(new File(work, "sines").getPath(), "line");
		// The line's folder must exist before the trace file is opened for writing.
		new File(line.folder).mkdirs();
		line.sampleCount = n;
		line.sampleInterval = 4000;
		int column = line.headers.addColumn("Trace", ValueType.Int);
		// Samples are written as big-endian floats, n per trace, one trace after another.
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(line.getPath(".traces")))))
		{
			for (int t = 0; t < 3; t++)
			{
				line.headers.setDouble(line.headers.addRow(), column, t + 1);
				for (int i = 0; i < n; i++)
					out.writeFloat((float) (Math.sin(2 * Math.PI * 10 * i * 0.004) + 0.5 * Math.sin(2 * Math.PI * 100 * i * 0.004)));
			}
		}
		line.save();
		AppContext.getInstance().setProjectPath(work.getPath());
		AppContext3.getInstance().setProject("sines");
		// The stored mode is reset so that the window opens in the default mode whatever an
		// earlier run left behind.
		Preferences.userRoot().putInt(AppContext.MODE_KEY, AppContext.MODE_DEFAULT);
		onEdt(() -> window = new MainWindow(false));
		JMenu view = window.getJMenuBar().getMenu(0);
		assertEquals("View", view.getText());
		click(find(view.getPopupMenu(), javax.swing.JMenuItem.class, i -> i.getText().equals("Spectrogram")));
		// The frame appears after the menu click, so the test polls until exactly one is on the
		// desktop.
		waitUntil(() -> window.getDesktop().getAllFrames().length == 1);
		JInternalFrame frame = window.getDesktop().getAllFrames()[0];
		assertEquals("Spectrogram", frame.getTitle());
		return (SpectrogramPanel) ((ContentFrame) frame).getContent();
	}

	static void paint(SpectrogramPanel panel) throws Exception
	{
		onEdt(() -> panel.paint(new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB).getGraphics()));
	}

	@Test
	void spectrogramIsBrightAtTheSinesAndHoverDrawsASpectrum() throws Exception
	{
		SpectrogramPanel panel = openSpectrogram(250);
		Spectrum spectrum = panel.getSpectrum();
		assertEquals(250, spectrum.getSamples().length);
		float[] middle = spectrum.getSpectrogram()[125];
		// A frequency's bin is the frequency over the bin width, truncated; the frequency may fall
		// between two bins, so the checks below take the larger of a bin and the next.
		int at10 = (int) (10 / spectrum.getBinWidth()), at50 = (int) (50 / spectrum.getBinWidth()), at100 = (int) (100 / spectrum.getBinWidth());
		// Row 125 is the middle of the trace: 10 Hz at amplitude 1 and 100 Hz at 0.5 stand out,
		// while 50 Hz between them is near zero.
		assertTrue(Math.max(middle[at10], middle[at10 + 1]) > 0.5 && Math.max(middle[at100], middle[at100 + 1]) > 0.25 && middle[at50] < 0.01);
		paint(panel);
		assertEquals(java.awt.Color.black, panel.colorMap.colorFor(middle[at50]));
		assertNotEquals(java.awt.Color.black, panel.colorMap.colorFor(middle[at100]));
		assertTrue(panel.painted);
		// A move inside the plot, 10 right of and 200 below its corner, turns hover on.
		onEdt(() -> panel.mouseMoved(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, panel.plotX + 10, panel.plotY + 200, 0, false)));
		assertTrue(panel.hoverActive);
		paint(panel);
		int red = 0;
		// The red pixels in the cached image are the hovered spectrum drawn over the spectrogram.
		for (int x = 0; x < panel.cachedImage.getWidth(); x++)
			for (int y = 0; y < panel.cachedImage.getHeight(); y++)
				if (panel.cachedImage.getRGB(x, y) == java.awt.Color.RED.getRGB())
					red++;
		assertTrue(red > 0, "the spectrum's points above the spectrogram");
	}

	@Test
	void aTraceUnderTenSamplesShowsNothing() throws Exception
	{
		// Eight samples are fewer than the ten a spectrum needs, so nothing loads or paints.
		SpectrogramPanel panel = openSpectrogram(8);
		assertFalse(panel.getSpectrum().isLoaded());
		paint(panel);
		assertFalse(panel.painted);
	}
}
