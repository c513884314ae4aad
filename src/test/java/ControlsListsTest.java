/*
 * Builds Swing table cells, record-group lists and the version list panel on the event thread,
 * then checks what they show and which listeners they tell. The records helper makes the
 * six-record set that both grouping tests read. closeWindows disposes every open window after each
 * test, so a dialog left behind by one test cannot be found by the next. The version test first
 * points both app contexts at a fresh temporary directory and only then builds its panel.
 * newVersion types a name into the input dialog and, when the name is refused, also reads and
 * closes the error box that follows.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Table cells drawn as buttons and edited on a box; lists of record groups; the list of the project's versions. */
public class ControlsListsTest extends GuiTestHelper
{
	@AfterEach
	void closeWindows() throws Exception
	{
		onEdt(() -> { for (java.awt.Window window : java.awt.Window.getWindows()) window.dispose(); });
	}

	/** six records: Source, Receiver and Offset of each */
	static DataSet2 records()
	{
		DataSet2 set = new DataSet2();
		// Field positions are looked up by name in the set's schema, so the row triples below land
		// in the right fields whatever order the schema keeps.
		int source = set.getSchema().indexOf("Source"), receiver = set.getSchema().indexOf("Receiver"), offset = set.getSchema().indexOf("Offset");
		// These rows give five distinct source/receiver pairs. Sorted, they are 10/1, 10/2, 20/1,
		// 20/3 and 30/2. Pair 20/1 occurs twice, which is why the list test expects "(2 traces)"
		// at index 2.
		double[][] rows = { { 20, 1, 50 }, { 10, 2, 150 }, { 20, 1, 120 }, { 10, 1, 250 }, { 30, 2, 199 }, { 20, 3, 10 } };
		for (double[] row : rows)
		{
			Record record = set.newRecord();
			record.values[source] = row[0];
			record.values[receiver] = row[1];
			record.values[offset] = row[2];
		}
		return set;
	}

	@Test
	void cellsShowTheTextAsAButtonAndTheEditorEndsOnAClickOfItsBox() throws Exception
	{
		onEdt(() -> {
			DefaultTableModel model = new DefaultTableModel(new Object[][] { { "abc", null } }, new Object[] { "A", "B" });
			JTable table = new JTable(model);
			CellRenderer renderer = new CellRenderer();
			assertEquals("abc", ((JButton) renderer.getTableCellRendererComponent(table, "abc", false, false, 0, 0)).getText());
			// A null cell value is drawn as an empty button label, not as the text "null".
			assertEquals("", ((JButton) renderer.getTableCellRendererComponent(table, null, false, false, 0, 1)).getText());
			assertEquals(UIManager.getColor("Button.background"), renderer.getBackground());
			TextCellEditor editor = new TextCellEditor(new JCheckBox());
			table.setDefaultEditor(Object.class, editor);
			ArrayList<Object> updates = new ArrayList<Object>();
			// Each model event records the value now held in the cell it names, so the list holds
			// exactly what the editor wrote back.
			model.addTableModelListener(e -> updates.add(model.getValueAt(e.getFirstRow(), e.getColumn())));
			assertTrue(table.editCellAt(0, 0));
			CheckBoxPanel face = (CheckBoxPanel) table.getEditorComponent();
			// Clicking the editor's own check box ends the edit. The table then stores the editor
			// value once, and that value is the unchanged text "abc".
			face.checkBox.doClick();
			assertFalse(table.isEditing());
			assertEquals(1, updates.size());
			assertEquals("abc", updates.get(0));
		});
	}

	@Test
	void recordsAreGroupedListedAndSelectedByKey() throws Exception
	{
		onEdt(() -> {
			ItemList2 groups = new ItemList2();
			groups.setData(records());
			groups.groupBy("Source", "Receiver");
			ListPanel panel = new ListPanel();
			ArrayList<Object> told = new ArrayList<Object>();
			// Collects the sender of every selection notice, so the count shows how many selection
			// changes reached the notifier.
			panel.getNotifier().addListener((sender, arg) -> told.add(sender));
			panel.populate(groups, false);
			assertEquals("Source / Receiver", panel.titleLabel.getText());
			assertEquals(5, panel.list.getModel().getSize());
			assertEquals("Source 10, Receiver 1 (1 traces)", panel.list.getModel().getElementAt(0));
			assertEquals("Source 20, Receiver 1 (2 traces)", panel.list.getModel().getElementAt(2));
			// Index 2 is the first group whose source is 20 (pair 20/1), and selecting it sends
			// the first notice.
			panel.selectMatching(20);
			assertEquals(2, panel.getSelectedIndex());
			assertEquals(1, told.size());
			// Of all the groups, only 20/3 at index 3 holds the value 3.
			panel.selectMatchingAlt(3);
			assertEquals(3, panel.getSelectedIndex());
			// With five groups, index 9 is out of range and leaves the selection at 3.
			panel.selectIndex(9);
			assertEquals(3, panel.getSelectedIndex());
			panel.list.setSelectedIndex(0);
			// A direct change of the list's own selection also reaches the notifier, which brings
			// the count to three.
			assertEquals(3, told.size());
		});
	}

	@Test
	void shotsAndOffsetBinsGroupTheRecords()
	{
		ItemList2 groups = new ItemList2();
		groups.setTarget(records());
		// Grouping by shot gives one item per source (10, 20 and 30). Item 1 is source 20 with its
		// three records.
		groups.setShot();
		assertEquals(3, groups.items.size());
		assertEquals(3, groups.groups.get(1).data.getCount());
		assertTrue(Balancer.matches(groups.groups.get(1).data, 20));
		// With bins of width 100, offsets 50 and 10 fall in bin 0, offsets 150, 120 and 199 fall
		// in bin 100, and offset 250 falls alone in bin 200.
		groups.setBin(100);
		assertEquals("Offset", groups.title);
		assertEquals("Offset 0 (2 traces)", groups.getLabel(0));
		assertEquals("Offset 100 (3 traces)", groups.getLabel(1));
		assertEquals(1, groups.items.get(2).data.getCount());
		// Without data, grouping by values yields no items at all.
		groups.setData(null);
		groups.setValues("Source", "Receiver");
		assertEquals(0, groups.items.size());
	}

	@Test
	void newVersionNamesAreCheckedAndAGoodOneIsMadeAndSelected() throws Exception
	{
		File work = Files.createTempDirectory("work").toFile();
		// Versions are created under the project path, so both contexts must be set before the
		// panel is built and lists them.
		AppContext.getInstance().setProjectPath(work.getPath());
		AppContext3.instance().setProject("versions");
		ArrayList<Object> told = new ArrayList<Object>();
		ItemListPanel[] panel = new ItemListPanel[1];
		onEdt(() -> panel[0] = new ItemListPanel((sender, arg) -> told.add(sender)));
		assertEquals("Please enter a name.", newVersion(panel[0], ""));
		assertTrue(newVersion(panel[0], "bad/name").startsWith("The name may hold only"));
		// A valid name brings no error box. The selection may arrive after the dialog closes,
		// hence the wait below.
		assertNull(newVersion(panel[0], "Second try 2"));
		waitUntil(() -> "Second try 2".equals(panel[0].getSelectedItem()));
		assertTrue(new File(work, "versions/versions/Second try 2").isDirectory());
		// Only the accepted name reached the listener; the two refused names told it nothing.
		assertEquals(1, told.size());
	}

	/** clicks the panel's new button and answers with the name; the error shown, or null */
	static String newVersion(ItemListPanel panel, String name) throws Exception
	{
		click(panel.newButton);
		// The input dialog is recognised by the text field it contains.
		JDialog input = waitForWindow(JDialog.class, d -> find(d, JTextField.class, f -> true) != null);
		onEdt(() -> find(input, JTextField.class, f -> true).setText(name));
		click(button(input, "OK"));
		waitUntil(() -> !input.isShowing());
		// Uses the same name check as the panel to decide whether an error box will follow.
		// Without it, a valid name would leave this waiting for a box that never opens.
		if (!name.isEmpty() && StringUtil.isValidName(name, true, true))
			return null;
		JDialog box = waitForWindow(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
		String message = String.valueOf(find(box, JOptionPane.class, p -> true).getMessage());
		click(button(box, "OK"));
		waitUntil(() -> !box.isShowing());
		return message;
	}
}
