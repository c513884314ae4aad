/*
 * Drives the Development menu of the main window through the click, wait and event-thread helpers
 * of DbTestSupport, then checks the files, tables and windows each job leaves behind. Small
 * helpers build SEG-Y files with a coded trace type, read back their trace numbers, find a menu
 * item by its text and return the content of the first internal frame. Several checks first run an
 * empty block on the event thread, so that events queued by the preceding click or change are
 * handled before the results are read.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The Development menu of the main window, each of its jobs driven as a person does, on the project of DbTestSupport (lines a and b). */
public class SeisMenuTest extends DbTestSupport
{
	/** a SEG-Y file whose traces carry the types 518, 519, 520, 518, ... at trace header byte 207 */
	static File coded(File dir, String name, int traces) throws Exception
	{
		File file = segy(dir, name, 1, traces, 1, ByteOrder.BIG_ENDIAN, true);
		try (RandomAccessFile out = new RandomAccessFile(file, "rw"))
		{
			for (int t = 0; t < traces; t++)
			{
				// 3600 skips the 3200-byte text header and the 400-byte binary header, each trace
				// takes 256 bytes (240 header plus 4 four-byte samples), and one-based byte 207
				// sits at offset 206; for t = 4 the short 519 goes to offset 3600 + 1024 + 206 =
				// 4830.
				out.seek(3600 + t * 256 + 206);
				out.writeShort(518 + t % 3);
			}
		}
		return file;
	}

	/** the trace numbers (header byte 1) of a SEG-Y file of 4 IBM samples a trace */
	static ArrayList<Integer> traces(File file) throws Exception
	{
		ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		// Reads a big-endian int (ByteBuffer's default order) at the start of each 256-byte trace
		// record, that is, header bytes 1 to 4.
		for (int p = 3600; p < bytes.capacity(); p += 256)
			numbers.add(bytes.getInt(p));
		return numbers;
	}

	JMenuItem item(String text)
	{
		// Only the menu titled Development is searched; getItem gives null for separators, hence
		// the null check, and a missing item fails the test with an AssertionError rather than
		// returning null.
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
		{
			JMenu menu = window.getJMenuBar().getMenu(i);
			if ("Development".equals(menu.getText()))
				for (int j = 0; j < menu.getItemCount(); j++)
					if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText()))
						return menu.getItem(j);
		}
		throw new AssertionError("no item " + text);
	}

	<T> T frame(Class<T> content) throws Exception
	{
		// Takes the first internal frame once one exists; the casts throw if that frame is not a
		// ContentFrame or its content is not of the requested class.
		waitUntil(() -> window.getDesktop().getAllFrames().length > 0);
		JInternalFrame frame = window.getDesktop().getAllFrames()[0];
		return content.cast(((ContentFrame) frame).getContent());
	}

	@Test
	void menuOrderScanSplitsEachSegyFileByTraceTypeAndSkipsOtherFiles() throws Exception
	{
		ArrayList<String> menus = new ArrayList<String>();
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
			menus.add(window.getJMenuBar().getMenu(i).getText());
		// The Development menu must lie between Database and Window in the menu bar.
		assertTrue(menus.indexOf("Database") < menus.indexOf("Development") && menus.indexOf("Development") < menus.indexOf("Window"), menus.toString());

		File scan = new File("scan");
		// The folder is relative to the working directory; requiring it to be absent first means
		// the delete in the finally block removes only what this test made.
		assertFalse(scan.exists(), "the scan folder is the test's own");
		try
		{
			scan.mkdir();
			coded(scan, "c.sgy", 7);
			// Zero bytes with a .sgy name, so the scan must recognise the file by its content and
			// leave it unsplit.
			Files.write(new File(scan, "notes.sgy").toPath(), new byte[5000]);
			click(item("Scan folder"));
			// 520_c.sgy is waited for because 520 is the last type in the cycle; the empty onEdt
			// then lets queued events finish before the files are read.
			waitUntil(() -> new File(scan, "520_c.sgy").exists());
			onEdt(() -> { });
			// Trace t (zero-based) has type 518 + t % 3, so of 7 traces numbers 1, 4 and 7 are
			// type 518, 2 and 5 are type 519, and 3 and 6 are type 520.
			assertEquals(java.util.List.of(1, 4, 7), traces(new File(scan, "518_c.sgy")));
			assertEquals(java.util.List.of(2, 5), traces(new File(scan, "519_c.sgy")));
			assertEquals(java.util.List.of(3, 6), traces(new File(scan, "520_c.sgy")));
			assertFalse(new File(scan, "518_notes.sgy").exists());
		}
		finally
		{
			// Reverse order puts every child path before its parent, so each folder is already
			// empty when it is deleted.
			Files.walk(scan.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
	}

	@Test
	void toggleFailProcessNameAndTheWindows() throws Exception
	{
		click(item("Toggle (off)"));
		waitUntil(() -> app.toggled && item("Toggle (on)") != null);

		click(item("Fail"));
		// The Fail item must leave its message in the error log file, which may not exist until
		// then.
		waitUntil(() -> new File(ErrorLog.getLogPath()).exists() && Files.readString(new File(ErrorLog.getLogPath()).toPath()).contains("Failure on request"));

		// A blank name and then X are both entered, so the one listing below covers both runs.
		for (String name : new String[] { "", "X" })
		{
			click(item("Process name..."));
			// The dialog is recognised by the JOptionPane it holds, since it has no class of its
			// own.
			JDialog ask = waitForWindow(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
			onEdt(() -> find(ask, JTextField.class, t -> true).setText(name));
			click(button(ask, "OK"));
			waitUntil(() -> !ask.isShowing());
			onEdt(() -> { });
		}
		File project = new File(work, "survey");
		assertEquals("[query_Receivers101.tbl, query_Receivers102.tbl, query_Receivers103.tbl, query_Receivers104.tbl, query_Receivers105.tbl, "
			+ "query_Sources10.tbl, query_Sources11.tbl, query_Sources12.tbl]",
			new java.util.TreeSet<String>(java.util.Arrays.asList(project.list((dir, file) -> file.startsWith("query_")))).toString(), "a blank name wrote nothing");
		ColumnTable result = new ColumnTable();
		result.readFile(new File(project, "query_Sources11.tbl").getPath());
		assertEquals(1, result.getRowCount());
		// query_Sources11.tbl holds a single row whose first column is 1100.
		assertEquals(1100, result.getDouble(0, 0), 1e-9);

		click(item("Process window..."));
		waitForWindow(ProcessWindow.class);
		click(item("Dialog..."));
		waitForWindow(Dialog.class);
	}

	@Test
	void fileInspectorShowsAFileAndWritesItsHeadButRefusesAFileThatIsNotSegy() throws Exception
	{
		// Ten traces of the types 518, 519, 520 in turn, so trace 3 is 520 and trace 4 is 518.
		File c = coded(work, "c.sgy", 10);
		ExportSplitPane pane = inspect(c);
		onEdt(() -> {
			// Selects the second entry and trace 3, then calls the listener directly, as pressing
			// Enter in the field would.
			pane.infoPanel.typeCombo.setSelectedIndex(1);
			pane.infoPanel.indexField.setText("3");
			pane.infoPanel.actionPerformed(null);
		});
		RecordViewPanel text = find(pane, RecordViewPanel.class, p -> true);
		// The 3200-byte text header is shown as 40 lines of 80 characters.
		assertEquals(40, text.recordList.getModel().getSize());
		assertEquals("C", text.recordList.getModel().getElementAt(0).trim(), "the file's text header in EBCDIC");
		assertTrue(find(pane, SessionInfoPanel.class, p -> true).text.getText().contains("10 traces of 4 samples"));
		RawDataBuffer words = pane.infoPanel.dataBuffer;
		assertEquals("Trace 3", words.getColumnName(1));
		// Row r holds the short at header bytes 2r + 1 and 2r + 2, so row 103 is byte 207, the
		// type field: column 1 (trace 3) shows 520 and column 2 (trace 4) shows 518.
		assertEquals(120, words.getRowCount(), "shorts of the 240-byte header");
		assertEquals(207, words.getValueAt(103, 0));
		assertEquals((short) 520, words.getValueAt(103, 1));
		assertEquals((short) 518, words.getValueAt(103, 2));
		assertEquals(10, pane.filePanel.table.getRowCount());

		click(pane.fileChooser.snapshotButton);
		assertEquals(c.getPath() + ".head.sgy", answerMessage());
		assertArrayEquals(Files.readAllBytes(c.toPath()), Files.readAllBytes(new File(c.getPath() + ".head.sgy").toPath()), "a head of 3600 + 1000 bytes a trace holds the whole small file");

		onEdt(() -> {
			// Pointing the chooser at the non-SEG-Y file must empty all three tables and make the
			// snapshot refuse.
			pane.fileChooser.setPath(junk.getPath());
			pane.fileChooser.getController().fireChanged(pane.fileChooser, junk.getPath());
		});
		assertEquals(0, text.recordList.getModel().getSize());
		assertEquals(0, pane.filePanel.table.getRowCount());
		assertEquals(0, pane.infoPanel.tableHolder.getTable().getRowCount());
		click(pane.fileChooser.snapshotButton);
		assertEquals("Not a SEG-Y file", answerMessage());
	}

	@Test
	void fileInspectorTakesANewTraceNumberAfterAWrongOne() throws Exception
	{
		ExportSplitPane pane = inspect(coded(work, "c.sgy", 10));
		onEdt(() -> {
			// A non-numeric index is tried first; the following valid one must still be taken,
			// moving the slider to zero-based 2 for trace 3.
			pane.infoPanel.indexField.setText("x");
			pane.infoPanel.actionPerformed(null);
			pane.infoPanel.indexField.setText("3");
			pane.infoPanel.actionPerformed(null);
		});
		assertEquals(2, pane.infoPanel.indexSlider.getValue());
		assertEquals("Trace 3", pane.infoPanel.dataBuffer.getColumnName(1));
	}

	/** Development > File inspector, showing the file */
	ExportSplitPane inspect(File file) throws Exception
	{
		click(item("File inspector"));
		ExportSplitPane pane = frame(ExportSplitPane.class);
		onEdt(() -> {
			pane.fileChooser.setPath(file.getPath());
			pane.fileChooser.getController().fireChanged(pane.fileChooser, file.getPath());
		});
		return pane;
	}

	@Test
	void headerRewriteChecksItsFilesThenNumbersTheFieldTraceByTrace() throws Exception
	{
		click(item("Header rewrite..."));
		ValueInputDialog dialog = waitForWindow(ValueInputDialog.class);
		File out = new File(work, "out.sgy");
		// The three cases hit the checks in turn: no input, an input that is not SEG-Y, and an
		// output (b) that already exists; each leaves a red status and keeps the dialog open.
		String[][] cases = { { "", "" }, { junk.getPath(), out.getPath() }, { a.getPath(), b.getPath() } };
		String[] messages = { "Choose an input file.", "The input is not a SEG-Y file.", "The output file exists." };
		for (int i = 0; i < cases.length; i++)
		{
			String[] files = cases[i];
			onEdt(() -> {
				dialog.inputField.setPath(files[0]);
				dialog.outputField.setPath(files[1]);
				dialog.okButton.doClick();
			});
			assertEquals(messages[i], dialog.statusLabel.getText());
			assertEquals(Color.RED, dialog.statusLabel.getForeground());
		}
		onEdt(() -> {
			dialog.inputField.setPath(a.getPath());
			dialog.outputField.setPath(out.getPath());
			// Position 9 with first value 500 and step -7 makes the int at offset 8 of trace t
			// equal 500 - 7t, giving 500, 493 and 486 for the three traces.
			dialog.positionField.setText("9");
			dialog.firstValueField.setText("500");
			dialog.stepField.setText("-7");
			dialog.okButton.doClick();
		});
		waitUntil(() -> !dialog.isShowing());
		ByteBuffer copy = ByteBuffer.wrap(Files.readAllBytes(out.toPath()));
		byte[] original = Files.readAllBytes(a.toPath());
		for (int t = 0; t < 3; t++)
		{
			assertEquals(500 - 7 * t, copy.getInt(3600 + t * 256 + 8));
			// Each rewritten field is put back to its original value, so the array comparison then
			// proves every other byte unchanged.
			copy.putInt(3600 + t * 256 + 8, ByteBuffer.wrap(original).getInt(3600 + t * 256 + 8));
		}
		assertArrayEquals(original, copy.array(), "the copy differs in that field only");
	}

	@Test
	void relinkMarksTheSourceFilesAndSavesTheChosenFolder() throws Exception
	{
		// Renaming b adds a .sgy suffix, so relinking finds it only by appending that suffix.
		assertTrue(b.renameTo(new File(b.getPath() + ".sgy")));
		// An empty folder, so every file relinked there is reported missing.
		File elsewhere = Files.createTempDirectory("moved").toFile();
		click(item("Relink files..."));
		TableEditDialog dialog = waitForWindow(TableEditDialog.class);
		assertEquals("[a.sgy, found, b.sgy, found with suffix]", statuses(dialog));

		// Each step runs in its own onEdt call, so the button sees the cleared selection.
		onEdt(() -> dialog.table.clearSelection());
		onEdt(() -> dialog.setSelectedFoldersButton.doClick());
		assertEquals("[a.sgy, found, b.sgy, found with suffix]", statuses(dialog), "no row selected: nothing to do");
		click(dialog.setAllFoldersButton);
		choose(elsewhere);
		waitUntil(() -> statuses(dialog).equals("[a.sgy, missing, b.sgy, missing]"));
		click(dialog.cancelButton);
		waitUntil(() -> !dialog.isShowing());
		// Column 2 of the saved files table holds each file's folder; Cancel must leave it at the
		// work folder.
		assertEquals(work.getPath(), ColumnTable.load(new File(work, "survey").getPath(), "files").getText(0, 2), "Cancel leaves the table");

		click(item("Relink files..."));
		// The first dialog is excluded, so the wait ends only when a new one is shown.
		TableEditDialog again = waitForWindow(TableEditDialog.class, d -> d != dialog);
		// Only row 1 (b) is moved, so a stays found and only b's folder changes on save.
		onEdt(() -> again.table.setRowSelectionInterval(1, 1));
		click(again.setSelectedFoldersButton);
		choose(elsewhere);
		waitUntil(() -> statuses(again).equals("[a.sgy, found, b.sgy, missing]"));
		click(again.saveButton);
		waitUntil(() -> !again.isShowing());
		ColumnTable saved = ColumnTable.load(new File(work, "survey").getPath(), "files");
		assertEquals(work.getPath(), saved.getText(0, 2));
		assertEquals(elsewhere.getPath(), saved.getText(1, 2));
	}

	/** the file name and status of each row, read on the event thread (where refresh sets the model) */
	static String statuses(TableEditDialog dialog) throws Exception
	{
		ArrayList<String> cells = new ArrayList<String>();
		onEdt(() -> {
			for (int row = 0; row < dialog.table.getRowCount(); row++)
			{
				cells.add(String.valueOf(dialog.table.getValueAt(row, 1)));
				cells.add(String.valueOf(dialog.table.getValueAt(row, 3)));
			}
		});
		return cells.toString();
	}

	@Test
	void javaSeisViewerShowsAFiveAxisDatasetAndTheTracesOfTheChosenFrame() throws Exception
	{
		// The dataset comes from a helper of SeisCallsTest and is written to a fresh temporary
		// folder.
		File dataset = SeisCallsTest.dataset(Files.createTempDirectory("js").toFile());
		click(item("JavaSeis viewer"));
		JavaSeisViewerWidget viewer = frame(JavaSeisViewerWidget.class);
		onEdt(() -> {
			viewer.fileSelector.setPath(dataset.getPath());
			viewer.fileSelector.getController().fireChanged(viewer.fileSelector, dataset.getPath());
		});
		assertEquals("Volumes per hypercube", viewer.gridInfoTable.getValueAt(0, 0));
		assertEquals("3", viewer.gridInfoTable.getValueAt(0, 1));
		assertEquals("5", viewer.gridInfoTable.getValueAt(4, 1));
		assertEquals("CDP", viewer.axisTable.getValueAt(1, 3));
		assertEquals("1001", viewer.axisTable.getValueAt(5, 3));
		assertEquals("TRC_TYPE", viewer.tracePropertiesTable.getValueAt(1, 3));
		assertEquals("1003 (37.5)", viewer.axis2Combo.getItemAt(1));
		assertEquals("AZIMUTH", viewer.axis4Label.getText());

		onEdt(() -> {
			// Choosing other entries on the second and third axes must recompute the trace table
			// for that frame.
			viewer.axis2Combo.setSelectedIndex(2);
			viewer.axis3Combo.setSelectedIndex(1);
		});
		assertEquals(6, viewer.computedTable.getRowCount());
		assertEquals("OFFSET physical", viewer.computedTable.getColumnName(1));
		assertEquals("350.0", viewer.computedTable.getValueAt(5, 1));
		assertEquals("1005", viewer.computedTable.getValueAt(5, 2));
		assertEquals("250.0", viewer.computedTable.getValueAt(5, 5));

		// A SEG-Y file is not a JavaSeis dataset, so every table must be emptied.
		onEdt(() -> {
			viewer.fileSelector.setPath(a.getPath());
			viewer.fileSelector.getController().fireChanged(viewer.fileSelector, a.getPath());
		});
		assertEquals(0, viewer.gridInfoTable.getRowCount());
		assertEquals(0, viewer.computedTable.getRowCount());
	}
}
