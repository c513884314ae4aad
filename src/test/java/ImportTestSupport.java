import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** SEG-Y files for the import tests, and the steps a person takes through the import dialogs. */
public class ImportTestSupport extends GuiTestHelper
{
	File work, a, b, junk;

	/** sample s of trace n (n from 1 over the files): odd traces negative */
	static float value(int n, int s)
	{
		// value(1, 0) = -100.25; value(4, 2) = 402.25.
		return (n % 2 == 0 ? 1 : -1) * (100 * n + s + 0.25f);
	}

	/** a SEG-Y file of traces first.. of 4 samples: format 1 IBM, 2 Int32, 3 Int16, 5 IEEE; two traces a source; receivers at 0 unless placed */
	static File segy(File dir, String name, int first, int traces, int format, ByteOrder order, boolean placeReceivers) throws Exception
	{
		// Each trace is a 240-byte header plus 4 samples. Format 3 samples take 2 bytes, all
		// others 4.
		int bytes = format == 3 ? 2 : 4, size = 240 + 4 * bytes;
		// A 3200-byte text header and a 400-byte binary header come before the traces.
		ByteBuffer buffer = ByteBuffer.allocate(3600 + traces * size).order(order);
		// 0x40 is the EBCDIC space.
		Arrays.fill(buffer.array(), 0, 3200, (byte) 0x40);
		buffer.put(0, (byte) 0xC3);
		// Binary header at bytes 3217, 3221 and 3225: sample interval, samples per trace, format
		// code.
		buffer.putShort(3216, (short) 4000).putShort(3220, (short) 4).putShort(3224, (short) format);
		if (order == ByteOrder.LITTLE_ENDIAN)
			buffer.putInt(3296, 0x01020304);
		for (int t = 0; t < traces; t++)
		{
			int n = first + t, p = 3600 + t * size;
			// Trace n gets receiver 100 + n, source 10 + n/2 (n 4 and 5 give source 12), offset
			// 50n and elevation 123.
			buffer.putInt(p, n).putInt(p + 12, 100 + n).putInt(p + 16, 10 + n / 2).putInt(p + 36, 50 * n).putInt(p + 40, 123);
			// Scalar -10 divides coordinates by 10: source 12 is stored as 12000 and read as X
			// 1200, Y 500. Receivers read as X 100n, Y 600.
			buffer.putShort(p + 70, (short) -10).putInt(p + 72, 1000 * (10 + n / 2)).putInt(p + 76, 5000);
			buffer.putInt(p + 80, placeReceivers ? 1000 * n : 0).putInt(p + 84, placeReceivers ? 6000 : 0);
			for (int s = 0; s < 4; s++)
			{
				int q = p + 240 + s * bytes;
				float v = value(n, s);
				if (format == 1) buffer.putInt(q, ibm(v));
				else if (format == 5) buffer.putFloat(q, v);
				else if (format == 3) buffer.putShort(q, (short) v);
				else buffer.putInt(q, (int) v);
			}
		}
		File file = new File(dir, name);
		Files.write(file.toPath(), buffer.array());
		return file;
	}

	static int ibm(float value)
	{
		if (value == 0)
			return 0;
		double v = Math.abs(value);
		int exponent = 64;
		// Base-16 exponent biased by 64 and a 24-bit fraction in [1/16, 1). For 100.25 that is
		// 0.3916 x 16^2, exponent 66.
		for (; v >= 1; exponent++) v /= 16;
		for (; v < 1 / 16.0; exponent--) v *= 16;
		return (value < 0 ? 0x80000000 : 0) | exponent << 24 | (int) Math.round(v * 0x1000000);
	}

	@BeforeEach
	void files() throws Exception
	{
		work = Files.createTempDirectory("work").toFile();
		AppContext.getInstance().setProjectPath(work.getPath());
		a = segy(work, "a.sgy", 1, 3, 1, ByteOrder.BIG_ENDIAN, true);
		b = segy(work, "b.sgy", 4, 2, 1, ByteOrder.BIG_ENDIAN, true);
		junk = new File(work, "notes.txt");
		Files.write(junk.toPath(), new byte[5000]);
		// The launcher's System.exit must not end the test run.
		trapExit();

	}

	@AfterEach
	void closeWindows() throws Exception
	{
		// Windows left open would otherwise be found by the next test's waitForWindow.
		onEdt(() -> { for (java.awt.Window window : java.awt.Window.getWindows()) window.dispose(); });
	}

	static ArrayList<String> paths(File... files)
	{
		ArrayList<String> paths = new ArrayList<String>();
		for (File file : files)
			paths.add(file.getPath());
		return paths;
	}

	/** starts the program and takes the launch dialog's choice */
	CompletableFuture<Object> launch(String choice) throws Exception
	{
		// The launcher blocks until the main window opens, so it runs in the background.
		CompletableFuture<Object> launched = background(() -> StartupLauncher.launch("Seismic", 1, new String[0]));
		click(button(waitForWindow(ImportDialog.class), choice));
		return launched;
	}

	/** answers the file chooser that is open with the files */
	void choose(File... files) throws Exception
	{
		// The file chooser sits inside a JDialog, so it is found through its window.
		JFileChooser chooser = find(waitForWindow(JDialog.class, d -> find(d, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
		onEdt(() -> {
			if (chooser.isMultiSelectionEnabled())
				chooser.setSelectedFiles(files);
			else
				chooser.setSelectedFile(files[0]);
			chooser.approveSelection();
		});
	}

	/** closes the message box that is open; returns its message */
	String answerMessage() throws Exception
	{
		JDialog box = waitForWindow(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
		String message = String.valueOf(find(box, JOptionPane.class, p -> true).getMessage());
		click(button(box, "OK"));
		// Waits for the box to close, so the next wait does not find it again.
		waitUntil(() -> !box.isShowing());
		return message;
	}

	void next(WizardDialog wizard) throws Exception
	{
		int page = wizard.current;
		click(wizard.nextButton);
		// Returns once the wizard has moved to the next page.
		waitUntil(() -> wizard.current == page + 1);
	}

	@SuppressWarnings("unchecked")
	static <T> T page(WizardDialog wizard, int index)
	{
		return (T) wizard.pages.get(index).component;
	}

	/** the main window that the launch opened, and the open project's line */
	TraceLine opened(CompletableFuture<Object> launched, String line) throws Exception
	{
		// The launch returns the main window. It is closed at once and only the line is kept.
		MainWindow window = (MainWindow) launched.get(60, TimeUnit.SECONDS);
		onEdt(window::dispose);
		return AppContext3.getInstance().getLine(line);
	}
}
