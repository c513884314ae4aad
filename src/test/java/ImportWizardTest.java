/*
 * Walks the SEG-Y, scan and Marine 2D wizards page by page as a person would, then checks the line
 * of the project each one made. Pages are reached by their index through page and advanced with
 * next, which waits until the wizard's current page has moved on, so a page that refuses a step
 * shows up as a timeout. importThroughTheWizard is shared by two tests: the plain SEG-Y test
 * checks its line, and the open-project test imports with it first and then compares the reopened
 * project against it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CompletableFuture;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The import wizards of the launch dialog: SEG-Y (both forms) and Marine 2D, and opening the project that an import made. */
public class ImportWizardTest extends ImportTestSupport
{
	/** job 1: every page, with a blank name and a file that is not SEG-Y on the way */
	TraceLine importThroughTheWizard() throws Exception
	{
		CompletableFuture<Object> launched = launch("Import SEG-Y...");
		WizardDialog wizard = waitForWindow(WizardDialog.class);
		FileSelectionPanel selection = page(wizard, 0);
		// This Next is clicked without next(), because the page refuses it and current stays at 0.
		click(wizard.nextButton);
		waitUntil(() -> selection.statusLabel.getText().startsWith("Enter a name"));
		assertEquals(0, wizard.current);
		onEdt(() -> selection.nameField.setText("survey"));
		next(wizard);
		// Two steps reach page 2, where the files are added.
		next(wizard);
		click(button(wizard, "Add files..."));
		// junk is refused with a message box that must be answered before the wizard goes on; a
		// and b stay, with 5 traces between them.
		choose(a, junk, b);
		assertTrue(answerMessage().startsWith(junk.getPath() + " is not a SEG-Y file"));
		next(wizard);
		// The analysis table has one row for each SEG-Y file that was kept.
		assertEquals(2, ((TraceAnalysisPanel) page(wizard, 3)).table.getRowCount());
		next(wizard);
		ReviewPanel review = page(wizard, 4);
		onEdt(() -> {
			review.clipBox.setSelected(true);
			review.clipField.setText("250");
			// Setting fields[0] to 2 doubles Source X, which importSegyThroughTheWizard checks
			// below.
			review.fields[0].setText("2");
		});
		for (int i = 0; i < 3; i++)
			next(wizard);
		JTable receiverKeys = find((HeaderKeyPanel) page(wizard, 7), JTable.class, t -> true);
		// The key 1 in the first row makes Receiver read the trace number, as checked below.
		onEdt(() -> receiverKeys.setValueAt("1", 0, 1));
		next(wizard);
		next(wizard);
		HeaderRangePanel traces = page(wizard, 9);
		assertEquals("The files hold 5 traces.", traces.foundLabel.getText());
		// A minimum of 2 drops trace 1 and leaves traces 2 to 5.
		onEdt(() -> traces.minField.setText("2"));
		next(wizard);
		click(wizard.finishButton);
		TraceLine line = opened(launched, "survey");
		assertFalse(new java.io.File(ErrorLog.getLogPath()).exists(), "no page failed on the way");
		return line;
	}

	double header(TraceLine line, int trace, String field) throws Exception
	{
		return line.headers.getDouble(trace, line.headers.getColumnIndex(field));
	}

	@Test
	void importSegyThroughTheWizard() throws Exception
	{
		TraceLine line = importThroughTheWizard();
		assertEquals(4, line.getTraceCount(), "traces 2 to 5 of both files");
		for (int t = 0; t < 4; t++)
		{
			assertEquals(t + 2, header(line, t, "Trace"));
			assertEquals(t + 2, header(line, t, "Receiver"), "the receiver number read where the header-key page put it");
			// For t = 0, trace 2 has source 10 + 2/2 = 11, so Source X is 2 * 100 * 11 = 2200.
			assertEquals(2 * 100 * (10 + (t + 2) / 2), header(line, t, "Source X"), 1e-9);
		}
		assertArrayEquals(new float[] { 200.25f, 201.25f, 202.25f, 203.25f }, line.readTrace(0));
		// Trace 2 stays within 250, but trace 3's -300.25 to -303.25 is clipped to -250.
		assertArrayEquals(new float[] { -250, -250, -250, -250 }, line.readTrace(1));
	}

	@Test
	void importSegyWithTheScan() throws Exception
	{
		CompletableFuture<Object> launched = launch("Import SEG-Y (scan)...");
		WizardDialog wizard = waitForWindow(WizardDialog.class);
		onEdt(() -> ((FileSelectionPanel) page(wizard, 0)).nameField.setText("scan"));
		next(wizard);
		next(wizard);
		click(button(wizard, "Add files..."));
		choose(a, b);
		next(wizard);
		AnalysisPanel analysis = page(wizard, 3);
		// Finish before Scan stays on the page and sets this status, and the wizard is still
		// showing.
		click(wizard.finishButton);
		waitUntil(() -> analysis.statusLabel.getText().equals("Scan the files before you go on."));
		assertTrue(wizard.isShowing());
		click(button(analysis, "Scan"));
		// Three summary rows match the three sources, 10, 11 and 12, that traces 1 to 5 share;
		// there are five detail rows, one for each trace.
		waitUntil(() -> analysis.summaryTable.getRowCount() == 3);
		assertEquals(5, analysis.detailTable.getRowCount());
		assertEquals(0, analysis.pageTable.getRowCount());
		assertEquals("3 sources, 5 receivers, 5 traces", analysis.resultLabel.getText());
		assertEquals(2, analysis.mapPanel.getLayers().getLayerList().size());
		click(wizard.finishButton);
		assertEquals(5, opened(launched, "scan").getTraceCount());
	}

	@Test
	void importMarine2D() throws Exception
	{
		// With placeReceivers false, the receiver coordinates are written as 0, so the import has
		// to place the receivers itself.
		a = segy(work, "m1.sgy", 1, 3, 1, java.nio.ByteOrder.BIG_ENDIAN, false);
		b = segy(work, "m2.sgy", 4, 2, 1, java.nio.ByteOrder.BIG_ENDIAN, false);
		CompletableFuture<Object> launched = launch("Import Marine 2D...");
		WizardDialog wizard = waitForWindow(WizardDialog.class);
		onEdt(() -> ((FileSelectionPanel) page(wizard, 0)).nameField.setText("marine"));
		next(wizard);
		FileCheckPanel check = page(wizard, 1);
		// Next with no files added is refused with this status.
		click(wizard.nextButton);
		waitUntil(() -> check.statusLabel.getText().equals("Add at least one SEG-Y file."));
		click(button(wizard, "Add files..."));
		choose(a, b);
		next(wizard);
		click(button(wizard, "Scan"));
		waitUntil(() -> ((AnalysisPanel) page(wizard, 2)).summaryTable.getRowCount() == 3);
		click(wizard.finishButton);
		TraceLine line = opened(launched, "marine");
		assertEquals(5, line.getTraceCount());
		// receivers trail the sources, which sail towards +X: offset 50 behind source (1000, 500)
		assertEquals(950, header(line, 0, "Receiver X"), 1e-9);
		assertEquals(500, header(line, 0, "Receiver Y"), 1e-9);
	}

	@Test
	void openTheProjectThatAnImportMade() throws Exception
	{
		TraceLine imported = importThroughTheWizard();
		CompletableFuture<Object> launched = launch("Open project...");
		ProjectChooser chooser = waitForWindow(ProjectChooser.class);
		JList<?> projects = find(chooser, JList.class, l -> true);
		waitUntil(() -> projects.getModel().getSize() > 0);
		onEdt(() -> projects.setSelectedValue("survey", false));
		click(button(chooser, "Open"));
		TraceLine line = opened(launched, "survey");
		// The reopened project has just the one line, and each trace's samples and every header
		// column must equal what the import gave.
		assertEquals(1, AppContext3.getInstance().getLines().size());
		assertEquals(imported.getTraceCount(), line.getTraceCount());
		for (int t = 0; t < line.getTraceCount(); t++)
		{
			assertArrayEquals(imported.readTrace(t), line.readTrace(t));
			for (int c = 0; c < line.headers.getColumnCount(); c++)
				assertEquals(imported.headers.getDouble(t, c), line.headers.getDouble(t, c));
		}
	}
}
