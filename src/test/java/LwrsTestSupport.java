import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeEach;

/**
 * A project "p" of one line imported from a hand-made SEG-Y file: two shots (X 0 and 300, Y 0) of 12
 * receivers 100 m apart beyond the shot, 250 samples of 4 ms, one reflection at 400 ms under 2500 m/s.
 * The main window opens when the Widgets menu is first used.
 */
public class LwrsTestSupport extends ImportTestSupport
{
	File project;
	MainWindow window;

	static File line(File dir) throws Exception
	{
		// SEG-Y layout: 3200 bytes of text and 400 of binary header, then for each of the 24
		// traces a 240-byte header and 250 four-byte samples (1000 bytes).
		ByteBuffer buffer = ByteBuffer.allocate(3600 + 24 * (240 + 1000));
		// Binary header: sample interval 4000 µs, 250 samples a trace, format code 5 for IEEE
		// floats; ByteBuffer writes big-endian, as SEG-Y expects.
		buffer.putShort(3216, (short) 4000).putShort(3220, (short) 250).putShort(3224, (short) 5);
		for (int t = 0; t < 24; t++)
		{
			// Traces 0 to 11 belong to the shot at X 0 and 12 to 23 to the shot at 300; each
			// shot's receivers sit 100 to 1200 m beyond it.
			int p = 3600 + t * 1240, sx = t < 12 ? 0 : 300, rx = sx + 100 * (t % 12 + 1);
			// Trace header: trace sequence number, field record 1 or 2, source point 10 or 11, and
			// the offset.
			buffer.putInt(p, t + 1).putInt(p + 8, 1 + t / 12).putInt(p + 16, 10 + t / 12).putInt(p + 36, rx - sx);
			// Coordinate scalar 1 leaves the source X and receiver X as written; each trace
			// repeats the 250 samples and the 4000 µs.
			buffer.putShort(p + 70, (short) 1).putInt(p + 72, sx).putInt(p + 80, rx).putShort(p + 114, (short) 250).putShort(p + 116, (short) 4000);
			// Hyperbolic moveout with a 0.4 s zero-offset time (0.16 = 0.4²): at 1200 m offset,
			// sqrt(0.16 + 0.48²) ≈ 0.625 s.
			double reflection = Math.sqrt(0.16 + Math.pow((rx - sx) / 2500.0, 2));
			for (int s = 0; s < 250; s++)
			{
				// A 25 Hz Ricker wavelet with a peak of 100, centred on the reflection time.
				double a = Math.pow(Math.PI * 25 * (s * 0.004 - reflection), 2);
				buffer.putFloat(p + 240 + 4 * s, (float) (100 * (1 - 2 * a) * Math.exp(-a)));
			}
		}
		File file = new File(dir, "line.sgy");
		Files.write(file.toPath(), buffer.array());
		return file;
	}

	@BeforeEach
	void lineProject() throws Exception
	{
		Owner owner = new Owner();
		owner.parameters.put(Owner.WORK_DIRECTORY, work.getPath());
		owner.parameters.put(Owner.PROJECT_NAME, "p");
		owner.parameters.put(Owner.TYPE, "2D");
		owner.parameters.put(Owner.FORMAT, "As the file states");
		owner.parameters.put(Owner.FILES, paths(line(work)));
		assertTrue(owner.run(new ParentHolder()));
		AppContext3.getInstance().setProject("p");
		AppContext3.getInstance().getConfig().clear();
		project = new File(work, "p");
	}

	/** clicks the Widgets menu's item; the widget of that type that is open on the desktop */
	<T> T open(String item, Class<T> type) throws Exception
	{
		if (window == null)
		{
			// The mode is read when the window is built and decides its menus; in the default mode
			// Widgets is the third menu.
			Preferences.userRoot().putInt(AppContext.MODE_KEY, AppContext.MODE_DEFAULT);
			onEdt(() -> window = new MainWindow(false));
		}
		JMenu menu = window.getJMenuBar().getMenu(2);
		assertEquals("Widgets", menu.getText());
		JMenuItem button = find(menu, JMenuItem.class, i -> item.equals(i.getText()));
		onEdt(button::doClick);
		for (JInternalFrame frame : window.getDesktop().getAllFrames())
			if (type.isInstance(((ContentFrame) frame).getContent()))
				return type.cast(((ContentFrame) frame).getContent());
		throw new AssertionError("no " + type.getSimpleName() + " open");
	}

	/** the LWRS widget, with the cross-section "line" built along the line (points 200 m apart, radius 300 m) and chosen */
	LwrsWidget section() throws Exception
	{
		LwrsWidget widget = open("LWRS velocity analysis", LwrsWidget.class);
		onEdt(() -> {
			widget.solver.nameField.setText("line");
			widget.solver.spacingField.setText("200");
			widget.solver.radiusField.setText("300");
			widget.solver.newButton.doClick();
		});
		return widget;
	}

	/** the Diagram's button, and the job it runs in the progress window */
	void compute(LwrsWidget widget) throws Exception
	{
		Config4 jobs = AppContext3.getInstance().getConfig();
		int before = jobs.entryCount();
		onEdt(widget.diagramButton::doClick);
		// Waits until the new job leaves Pending and Running, so a failed job is caught by the
		// Done check instead of timing out.
		waitUntil(() -> jobs.entryCount() > before && jobs.getEntry(before).status != ItemStatus.Pending && jobs.getEntry(before).status != ItemStatus.Running);
		assertEquals(ItemStatus.Done, jobs.getEntry(before).status);
		// No settings dialog may still be showing when this returns.
		waitUntil(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).noneMatch(w -> w instanceof SettingsDialog && w.isShowing()));
	}

	/** a press of the first button on the map view at the world place */
	static void press(MapView view, double x, double y) throws Exception
	{
		onEdt(() -> {
			// Painting first gives the view its 240 by 240 size, so the world place converts to
			// the pixel the press lands on.
			MapViewTest.paint(view);
			int px = (int) Math.round(view.viewport.toPixelX(x)), py = (int) Math.round(view.viewport.toPixelY(y));
			view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, px, py, 1, false, java.awt.event.MouseEvent.BUTTON1));
		});
	}

	/** a pick at the time and velocity on the first Picks tab, at the point */
	static void pick(LwrsWidget widget, int point, double time, double velocity) throws Exception
	{
		PickPanel panel = widget.pickPanels.get(0);
		onEdt(() -> panel.pointBox.setSelectedIndex(point));
		// The pick view has velocity along x and time along y.
		press(panel.view, velocity, time);
	}
}
