/*
 * Drives the launch dialog's other import choices end to end and checks the traces and project
 * each one leaves behind. Each test starts the program with launch on a background thread and
 * answers each dialog it opens with clicks and with field edits on the event thread. It then reads
 * the result from the future that the launch completes, and opened turns that result into the
 * project's line once it has closed the main window. The files a, b and junk are written fresh
 * before each test, so a test that needs another format writes its own file over them.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The other imports of the launch dialog: multiple files, GLI, merge, Sei2D file, and the synthetic 2D window. */
public class ImportDialogsTest extends ImportTestSupport
{
	@Test
	void importMultiple() throws Exception
	{
		// b is rewritten in format 5 with traces 4 and 5, so the two lines differ in sample format
		// as well as in content.
		b = segy(work, "b.sgy", 4, 2, 5, java.nio.ByteOrder.BIG_ENDIAN, true);
		CompletableFuture<Object> launched = launch("Import multiple...");
		JDialog dialog = waitForWindow(JDialog.class, d -> "Import multiple SEG-Y files".equals(d.getTitle()));
		click(button(dialog, "Add files..."));
		choose(a, b);
		JTable lines = find(dialog, JTable.class, t -> t.getColumnCount() == 2);
		// The table fills only after the chooser closes, so the test polls for it; row 0 holds a,
		// with its path in column 1.
		waitUntil(() -> lines.getRowCount() == 2);
		assertEquals(a.getPath(), lines.getValueAt(0, 1));
		// A blank name for the second line makes Import refuse with the message awaited next, so
		// the dialog stays open for a second try.
		onEdt(() -> lines.setValueAt(" ", 1, 0));
		click(button(dialog, "Import"));
		waitUntil(() -> find(dialog, JLabel.class, l -> l.getText().startsWith("Each line needs a name")) != null);
		onEdt(() -> {
			lines.setValueAt("north", 0, 0);
			lines.setValueAt("south", 1, 0);
			find(dialog, JCheckBox.class, c -> c.getText().startsWith("Clip")).setSelected(true);
			// A clip at 450 leaves a's samples and trace 4's 400.25 to 403.25 as they are, but
			// cuts trace 5's -500.25 to -503.25 down to -450.
			find(dialog, JTextField.class, f -> f.getText().equals("0")).setText("450");
		});
		click(button(dialog, "Import"));
		ProjectChooser chooser = waitForWindow(ProjectChooser.class);
		// One import gives each line its own project, so the chooser lists north and south; north
		// is opened here, and south is loaded from its own folder below.
		onEdt(() -> ((JList<?>) find(chooser, JList.class, l -> true)).setSelectedValue("north", false));
		click(button(chooser, "Open"));
		TraceLine north = opened(launched, "north");
		assertEquals(3, north.getTraceCount());
		assertArrayEquals(new float[] { -100.25f, -101.25f, -102.25f, -103.25f }, north.readTrace(0));
		assertArrayEquals(new float[] { 200.25f, 201.25f, 202.25f, 203.25f }, north.readTrace(1));
		assertArrayEquals(new float[] { -300.25f, -301.25f, -302.25f, -303.25f }, north.readTrace(2));
		TraceLine south = TraceLine.load(new File(work, "south").getPath(), "south");
		assertEquals(2, south.getTraceCount());
		assertArrayEquals(new float[] { 400.25f, 401.25f, 402.25f, 403.25f }, south.readTrace(0));
		assertArrayEquals(new float[] { -450, -450, -450, -450 }, south.readTrace(1));
	}

	@Test
	void importGli() throws Exception
	{
		CompletableFuture<Object> launched = launch("Import GLI...");
		Dialog2 dialog = waitForWindow(Dialog2.class);
		click(button(dialog, "Browse..."));
		choose(b);
		// The path field shows the chosen file only once the chooser has closed, so the test waits
		// for it before pressing Import.
		waitUntil(() -> dialog.fileField.getPath().equals(b.getPath()));
		click(button(dialog, "Import"));
		// With no project name, the first Import only sets this status; the second press, after a
		// name is typed, goes through.
		waitUntil(() -> dialog.statusLabel.getText().equals("Enter a name for the project."));
		onEdt(() -> dialog.nameField.setText("gli"));
		click(button(dialog, "Import"));
		// The line takes the file's name b, the project takes the typed name, and the line holds
		// b's traces 4 and 5.
		TraceLine line = opened(launched, "b");
		assertEquals("gli", AppContext3.getInstance().getProjectName());
		assertEquals(2, line.getTraceCount());
	}

	@Test
	void merge() throws Exception
	{
		// Each file is first imported by Owner on this thread into a project named by its first
		// letter, a or b, so that the merge dialog has two lines to list.
		for (File file : new File[] { a, b })
		{
			Owner owner = new Owner();
			owner.parameters.put(Owner.WORK_DIRECTORY, work.getPath());
			owner.parameters.put(Owner.PROJECT_NAME, file.getName().substring(0, 1));
			owner.parameters.put(Owner.FILES, paths(file));
			assertTrue(owner.run(new ParentHolder()));
		}
		CompletableFuture<Object> launched = launch("Merge...");
		MergeDialog dialog = waitForWindow(MergeDialog.class);
		onEdt(() -> dialog.lineList.setSelectionInterval(0, 1));
		// As in the other dialogs, the first press stops at the name check.
		click(button(dialog, "Merge"));
		waitUntil(() -> dialog.statusLabel.getText().startsWith("Enter a name"));
		onEdt(() -> dialog.nameField.setText("both"));
		click(button(dialog, "Merge"));
		// The merged project holds line a with a's 3 traces and line b with b's 2.
		assertEquals(3, opened(launched, "a").getTraceCount());
		assertEquals("both", AppContext3.getInstance().getProjectName());
		assertEquals(2, AppContext3.getInstance().getLine("b").getTraceCount());
	}

	@Test
	void importSei2DFile() throws Exception
	{
		CompletableFuture<Object> launched = launch("Import Sei2D file...");
		choose(junk);
		assertEquals("The file is not a valid Sei2D file.", answerMessage());
		// A file that is not Sei2D ends the launch with a null result once the message box is
		// answered.
		assertNull(launched.get(20, TimeUnit.SECONDS));

		// With a folder Sei2D_a_1 already there, the import of a takes the next number, Sei2D_a_2.
		new File(work, "Sei2D_a_1").mkdir();
		launched = launch("Import Sei2D file...");
		choose(a);
		assertEquals(3, opened(launched, "Sei2D_a_2").getTraceCount());
		assertEquals("Sei2D_a_2", AppContext3.getInstance().getProjectName());

		File ieee = segy(work, "c.sgy", 7, 2, 5, java.nio.ByteOrder.BIG_ENDIAN, true);
		launched = launch("Import Sei2D file...");
		choose(ieee);
		// Trace 7 is odd, so its samples come out negative: -(700 + s + 0.25).
		assertArrayEquals(new float[] { -700.25f, -701.25f, -702.25f, -703.25f }, opened(launched, "Sei2D_c_1").readTrace(0));
	}

	@Test
	void synthetic2D() throws Exception
	{
		// Here the launch's result is the synthetic window itself rather than a MainWindow, so it
		// is taken straight from the future.
		Object frame = launch("Synthetic 2D...").get(20, TimeUnit.SECONDS);
		assertTrue(frame instanceof Synthetic2DFrame);
		assertSame(frame, AppContext.getInstance().getMainFrame());
	}
}
