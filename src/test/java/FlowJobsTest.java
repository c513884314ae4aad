/*
 * Tests the flow window's jobs. Steps are added with add(category, label), which selects the step
 * and shows its panel, and their parameters persist through Settings. run() returns the window's
 * status text, either "Done" or "Failed:" followed by the reason. The SEG-Y tests write small
 * files with ImportTestSupport.segy in temporary folders, together with a mapping file. When a
 * step opens file choosers, add is called in the background and answer serves each chooser in
 * turn.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The flow window's jobs: from the launch dialog's Synthetic 2D choice, steps chosen in the add-step popup, Run. */
public class FlowJobsTest extends FlowTestSupport
{
	@Test
	void buildFlow() throws Exception
	{
		Action clip = add("Amplitude", "Clip");
		// A newly added step becomes the selected one.
		assertSame(clip, frame.getContext().getSelected());
		assertNotNull(find(frame, Slider.class, s -> true), "the step's panel shows");
		add("Geometry", "Source search");
		// Selecting a step with no panel leaves no slider in the window, so the Clip panel is
		// gone.
		assertNull(find(frame, Slider.class, s -> true), "Source search has no panel");
		assertEquals(2, frame.getContext().getCount());
	}

	@Test
	void parametersAreKeptAndABadNumberGivesTheDefault() throws Exception
	{
		Action smoothing = add("Filter", "Smoothing");
		JTextField width = find(smoothing.getPanel(), JTextField.class, f -> true);
		// A typed width is stored under flow.smoothing.width.
		type(width, "35");
		assertEquals(35, Settings.getDouble("flow.smoothing.width", 0), 0);
		Action again = add("Filter", "Smoothing");
		JTextField shown = find(again.getPanel(), JTextField.class, f -> true);
		// A second Smoothing step starts from the stored width, shown as a double.
		assertEquals("35.0", shown.getText());
		type(shown, "abc");
		// Text that does not parse resets both the field and the stored setting to the default 20.
		assertEquals("20.0", shown.getText());
		assertEquals(20, Settings.getDouble("flow.smoothing.width", 0), 0);
	}

	@Test
	void syntheticLineRunsThroughTheSteps() throws Exception
	{
		Action line = add("Input", "Synthetic line");
		java.util.List<JTextField> fields = fields(line.getPanel());
		type(fields.get(0), "10000");
		type(fields.get(6), "500");
		// The synthetic line's fields 0, 6 and 7 are typed by position. Clip becomes step 1 and
		// the events step becomes step 2.
		type(fields.get(7), "1000");		Action clip = add("Amplitude", "Clip");
		add("Synthetic", "Direct and refracted events");
		assertEquals(frame.getTitle() + ": Done", run());
		DataSet2 last = frame.getContext().getAction(2).getOutput(0);
		// The events step hands on the same data set object that Clip produced.
		assertSame(last, clip.getOutput(0));
		assertEquals(11, last.size(), "the last shot: receivers up to 500 m on one side");
		// After the events step each trace has 400 samples.
		assertEquals(400, last.get(0).getSignal().size(), "the events replaced the samples");
	}

	@Test
	void syntheticLineKeepsAnOrdinaryRefractorVelocity() throws Exception
	{
		SweepTestPanel line = (SweepTestPanel) add("Input", "Synthetic line");
		line.getPanel();
		type(line.limitField, "3000");
		// The settings are saved on the event thread. The velocity of 3000 must survive the save
		// unchanged.
		onEdt(line::saveSettings);
		assertEquals("3000", line.limitField.getText());
	}

	@Test
	void failuresTellWhy() throws Exception
	{
		// Running an empty flow fails before any step runs.
		assertEquals(frame.getTitle() + ": Failed: The flow is empty", run());
		add("Amplitude", "Clip");
		// A flow whose first step is not an input fails with this reason.
		assertTrue(run().startsWith(frame.getTitle() + ": Failed: The first step reads nothing"));
	}

	/** one or two SEG-Y files of a line (traces 1 to 3, then 4 and 5; 4 samples at 4 ms), a mapping file; the SEG-Y files step lists them */
	java.util.ArrayList<String> line(int count) throws Exception
	{
		// Each call uses a new temporary folder, so repeated calls do not share files.
		File dir = Files.createTempDirectory("line").toFile();
		java.util.ArrayList<String> files = new java.util.ArrayList<String>();
		files.add(ImportTestSupport.segy(dir, "a.sgy", 1, 3, 5, java.nio.ByteOrder.BIG_ENDIAN, true).getPath());
		if (count > 1)
			files.add(ImportTestSupport.segy(dir, "b.sgy", 4, 2, 5, java.nio.ByteOrder.BIG_ENDIAN, true).getPath());
		File mapping = new File(dir, "mapping.txt");
		// Each mapping line gives a column name, a number and a type.
		Files.write(mapping.toPath(), "Trace,1,Int\nSource,17,Int\nOffset,37,Int\nReceiver X,81,Int\n".getBytes());
		add("Input", "SEG-Y files");
		onEdt(() -> {
			// The files and the mapping path are set on the step's panel on the event thread.
			find(frame, FileSet.class, f -> true).setFiles(files, true);
			find(frame, FileChooserField.class, f -> true).setPath(mapping.getPath());
		});
		return files;
	}

	@Test
	void runOnALine() throws Exception
	{
		line(2);
		add("Amplitude", "Clip");
		// The DC offset field is typed with 7.
		type(find(add("Amplitude", "DC offset").getPanel(), JTextField.class, f -> true), "7");
		// The balance threshold is set in Settings before the Balance step is added.
		Settings.setDouble("flow.balance.threshold", 100);
		add("Filter", "Smoothing");
		add("Amplitude", "Balance");
		Action flags = add("Quality control", "Level flags");
		assertEquals(frame.getTitle() + ": Done", run());
		DataSet2 last = flags.getOutput(0);
		// The flow runs one block per file, so the last output holds the 2 traces of b.sgy.
		assertEquals(2, last.size(), "the last block: the second file");
		Record trace5 = last.get(1);
		// Source is read through the mapping file.
		assertEquals(12, trace5.getDouble(last.columns().indexOf("Source")), 0, "read through the mapping");
		// The signal's offset is the DC offset of 7 that was typed.
		assertEquals(7, trace5.getSignal().getOffset(), 0);
		float[] samples = new float[4];
		trace5.getSignal().copyTo(samples);
		assertArrayEquals(new float[] { -100, -100, -100, -100 }, samples, 1e-3f,
			"-500.25 to -503.25: not over the clip, smoothed over 10 samples (the least width) to their mean, scaled down to the threshold 100");
		// Trace 5 is flagged by the level-flags step.
		assertTrue(trace5.getBoolean(last.columns().indexOf("Trace", "Flag")), "flagged");
	}

	@Test
	void filesWithNoTracesFail() throws Exception
	{
		add("Input", "SEG-Y files");
		// An empty list of files gives the first step no traces to read.
		onEdt(() -> find(frame, FileSet.class, f -> true).setFiles(new java.util.ArrayList<String>(), true));
		assertEquals(frame.getTitle() + ": Failed: The first step found no traces", run());
	}

	/** answers the file chooser that shows: the files, or Cancel when none */
	void answer(File... files) throws Exception
	{
		// Waits for a dialog that holds a file chooser, then takes the chooser from it.
		javax.swing.JFileChooser chooser = find(waitForWindow(javax.swing.JDialog.class, d -> find(d, javax.swing.JFileChooser.class, c -> true) != null), javax.swing.JFileChooser.class, c -> true);
		onEdt(() -> {
			chooser.setSelectedFiles(files);
			// An empty argument list cancels the chooser, which is how a test declines both
			// choosers.
			if (files.length > 0) chooser.approveSelection(); else chooser.cancelSelection();
		});
		// The next chooser can only be answered once this one has closed.
		waitUntil(() -> !chooser.isShowing());
	}

	@Test
	void segyScanGivenItsFilesAndExportColumnGivenItsFieldWriteTheColumnBesideEachFile() throws Exception
	{
		// SEG-Y scan opens its choosers while add is running, so add runs in the background while
		// the test answers them.
		java.util.concurrent.CompletableFuture<Action> scan = background(() -> add("Input", "SEG-Y scan"));
		// The first chooser asks for the SEG-Y files and the second for the mapping file.
		// Cancelling both leaves the step with no traces.
		answer();
		answer();
		scan.get();
		assertEquals(frame.getTitle() + ": Failed: The first step found no traces", run());

		File dir = Files.createTempDirectory("scan").toFile();
		File a = ImportTestSupport.segy(dir, "a.sgy", 1, 3, 5, java.nio.ByteOrder.BIG_ENDIAN, true), b = ImportTestSupport.segy(dir, "b.sgy", 4, 2, 5, java.nio.ByteOrder.BIG_ENDIAN, true);
		File mapping = new File(dir, "mapping.txt");
		Files.write(mapping.toPath(), "Trace,1,Int\nOffset,37,Int\n".getBytes());
		// A fresh frame replaces the old one before the second attempt.
		onEdt(() -> { frame.dispose(); frame = new Synthetic2DFrame(); });
		scan = background(() -> add("Input", "SEG-Y scan"));
		answer(a, b);
		answer(mapping);
		scan.get();
		add("Amplitude", "Clip");
		exportOffset();
		assertEquals(frame.getTitle() + ": Done", run());
		// Export column writes one value per line into a file named after the SEG-Y file plus "."
		// and the column. Traces 1 to 3 give 50, 100, 150.
		assertEquals(java.util.Arrays.asList("50", "100", "150"), Files.readAllLines(new File(a.getPath() + ".Offset").toPath()));
		// Traces 4 and 5 go to b.sgy's own file.
		assertEquals(java.util.Arrays.asList("200", "250"), Files.readAllLines(new File(b.getPath() + ".Offset").toPath()));
	}

	/** adds Export column and picks Offset in its header field box */
	void exportOffset() throws Exception
	{
		java.util.concurrent.CompletableFuture<Action> export = background(() -> add("Output", "Export column"));
		// Adding Export column shows an option-pane dialog with a combo box of header fields.
		javax.swing.JDialog dialog = waitForWindow(javax.swing.JDialog.class, d -> find(d, javax.swing.JOptionPane.class, p -> true) != null);
		onEdt(() -> find(dialog, javax.swing.JComboBox.class, c -> true).setSelectedItem("Offset"));
		click(button(dialog, "OK"));
		// Waits until add has returned with the new step.
		export.get();
	}

	@Test
	void aSecondRunWritesTheColumnOfOneFileAfresh() throws Exception
	{
		String file = line(1).get(0);
		exportOffset();
		// Runs the flow once so the column file already exists before the run under test.
		run();
		assertEquals(frame.getTitle() + ": Done", run());
		// The second run replaces the file, so it holds three lines rather than six.
		assertEquals(java.util.Arrays.asList("50", "100", "150"), Files.readAllLines(new File(file + ".Offset").toPath()));
	}
}
