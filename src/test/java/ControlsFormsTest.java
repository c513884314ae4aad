/*
 * Drives form controls on the event thread through their public methods and checks what they show,
 * what they report and which listeners fire. Typed fields clamp to their range and colour bad text
 * red; range panels fill, clamp and reset a colour scale from typed text and from a mouse drag on
 * the chart; sections of a config source restore and store panel state; row helpers report to one
 * shared listener.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** The form controls: range fields, the range filter with its chart, saved sections, rows that tell their listener. */
public class ControlsFormsTest extends GuiTestHelper
{
	static void enter(javax.swing.JTextField field, String text)
	{
		// postActionEvent runs the field's action listeners straight away, as pressing Enter
		// would, so effects can be asserted on the next line.
		field.setText(text);
		field.postActionEvent();
	}

	@Test
	void typedFieldsClampTheirValueAndSayWhatIsWrong() throws Exception
	{
		onEdt(() -> {
			// Records each callback so order and content can be checked: "enter" plus the text on
			// Enter, "edit" for the other callback.
			ArrayList<String> told = new ArrayList<String>();
			SelectionListener listener = new SelectionListener()
			{
				@Override public void onSelectionChanged(ValueTextField field, boolean forEntry) { told.add("enter " + field.getText()); }

				@Override public void onVisibilityChanged(ValueTextField field, boolean forEntry) { told.add("edit"); }
			};
			RangedIntField count = new RangedIntField();
			count.setRange(1, 10);
			count.addListener(listener);
			// With the field still empty, clampValue gives back its argument 5 and writes it into
			// the field.
			assertEquals(5, count.clampValue(5));
			assertEquals("5", count.getText());
			count.setText("12");
			assertEquals(Color.red, count.getForeground());
			assertEquals("Out of range", count.getErrorText());
			// The text "12" lies above the maximum 10, so clampValue returns 10 and rewrites the
			// text, ignoring the fallback 5.
			assertEquals(10, count.clampValue(5));
			assertEquals("10", count.getText());
			count.setText("abc");
			assertEquals(Color.red, count.getForeground());
			assertEquals("Not a number", count.getErrorText());
			enter(count, "7");
			// A valid entry turns the text black again, and the Enter callback carries the new
			// text.
			assertEquals(Color.black, count.getForeground());
			assertEquals("enter 7", told.get(told.size() - 1));
			assertTrue(told.contains("edit"));

			BoundedDoubleField gain = new BoundedDoubleField();
			gain.setRange(0.5, 2.5);
			gain.addListener(listener);
			assertEquals(1.0, gain.clampValue(1.0));
			assertEquals("1.0", gain.getText());
			gain.setText("3");
			assertEquals("Out of range", gain.getErrorText());
			// The same rules hold for doubles: "3" is above 2.5 and clamps to 2.5.
			assertEquals(2.5, gain.clampValue(1.0));
			gain.setText("x");
			assertEquals(Color.red, gain.getForeground());
			assertEquals("Not a number", gain.getErrorText());
			enter(gain, "2");
			assertEquals("enter 2", told.get(told.size() - 1));
		});
	}

	@Test
	void rangeInputPanelFillsTellsAndReadsBadNumbersAsZero() throws Exception
	{
		onEdt(() -> {
			RangeInputPanel panel = new RangeInputPanel("Range", "Use range");
			ArrayList<Object> told = new ArrayList<Object>();
			// The listener records the sender, so one entered edit must give exactly one notice.
			panel.getRangeNotifier().addListener((sender, arg) -> told.add(sender));
			panel.setRange(250, 600);
			assertEquals("250", panel.minField.getText());
			assertEquals("600", panel.maxField.getText());
			assertTrue(panel.isChecked());
			enter(panel.minField, "300");
			assertEquals(1, told.size());
			assertEquals(300.0, panel.getMinValue());
			panel.maxField.setText("abc");
			// Unparseable max text reads as 0.0 instead of throwing.
			assertEquals(0.0, panel.getMaxValue());
		});
	}

	@Test
	void rangeFilterPanelSetsTheRangeFromFieldsAndDragAndResets() throws Exception
	{
		onEdt(() -> {
			int[] told = { 0 };
			Callback callback = result -> told[0]++;
			RangeFilterPanel panel = new RangeFilterPanel(callback);
			ColorScale scale = panel.getModel();
			// Limits 0 to 1000 and resetRange make the full range current before the clip is
			// switched on.
			scale.setLimits(0, 1000);
			scale.resetRange();
			panel.enableCheckBox.doClick();
			assertTrue(scale.isActive() && panel.minField.isEnabled());
			panel.maxField.setText("100");
			// Max 100 is typed first and min 200 entered: the max below the min is raised to the
			// min plus 0.01, giving 200.01, with one callback.
			enter(panel.minField, "200");
			assertEquals(200.0, scale.getMin());
			assertEquals(200.01, scale.getMax(), 1e-9);
			assertEquals(1, told[0]);
			// a drag over the chart from a quarter to a half of its width
			ChartView chart = panel.chart;
			// At width 401 an x maps to x / 400 * 1000, so the press at 100 gives 250 and the drag
			// to 200 gives 500.
			chart.setSize(401, 40);
			chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 20, 1, false, MouseEvent.BUTTON1));
			chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_DRAGGED, 0, 0, 200, 20, 0, false, MouseEvent.BUTTON1));
			assertEquals(250.0, scale.getMin());
			assertEquals(500.0, scale.getMax());
			assertEquals("250.0", panel.minField.getText());
			// Dragging updates the scale and the fields but fires no callback; the release fires
			// one.
			assertEquals(1, told[0]);
			chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_RELEASED, 0, 0, 200, 20, 1, false, MouseEvent.BUTTON1));
			assertEquals(2, told[0]);
			// Apply puts the range back to the limits 0 to 1000 and fires a callback.
			panel.applyButton.doClick();
			assertEquals(0.0, scale.getMin());
			assertEquals(1000.0, scale.getMax());
			assertEquals(3, told[0]);
			panel.enableCheckBox.doClick();
			assertFalse(scale.isActive());
			// the clip off: values are coloured over the full range
			scale.setRange(0, 10);
			assertEquals(scale.getColor(1000), scale.getColor(999));
			assertNotEquals(scale.getColor(10), scale.getColor(1000));
		});
	}

	@Test
	void sectionsAreRestoredAndSavedBack() throws Exception
	{
		onEdt(() -> {
			ConfigSource doc = new ConfigSource();
			ConfigSource section = doc.openSection("Compare");
			section.put("Min", "12");
			section.put("Enabled", true);
			RangeInputPanel range = new RangeInputPanel("Range", "Use range");
			// The Compare section sets Min and Enabled; Max is absent from it and shows 100.
			range.addSubPanel(doc, "Compare");
			range.layoutForm();
			assertEquals("12", range.minField.getText());
			assertEquals("100", range.maxField.getText());
			assertTrue(range.isChecked());
			// A section that does not exist brings back the defaults: min 0 and the box unchecked.
			range.addSubPanel(doc, "None");
			assertEquals("0", range.minField.getText());
			assertFalse(range.isChecked());

			ConfigSource settings = new ConfigSource();
			HighlightPanel first = new HighlightPanel("Highlight");
			first.loadSettings(settings);
			first.m_SecondCheck.setSelected(true);
			first.m_BackgroundColor = new Color(10, 20, 30);
			// saveSettings writes into the source given to loadSettings, so a second panel loading
			// that source sees the second box checked and the colour.
			first.saveSettings();
			HighlightPanel second = new HighlightPanel("Highlight");
			second.loadSettings(settings);
			assertTrue(second.m_SecondCheck.isSelected());
			assertFalse(second.m_FirstCheck.isSelected());
			assertEquals(new Color(10, 20, 30), second.m_BackgroundColor);
			DataSet2 set = new DataSet2();
			set.newRecord();
			second.m_FirstCheck.setSelected(true);
			// applyToItems puts the first option on each record's settings and the second option
			// and background colour on the set.
			second.applyToItems(set);
			assertTrue(set.getRecord(0).settings.firstOption && set.secondOption);
			assertEquals(new Color(10, 20, 30), set.backgroundColor);
		});
	}

	@Test
	void aFieldWithoutADefaultShowsBlank() throws Exception
	{
		onEdt(() -> {
			javax.swing.JTextField field = new javax.swing.JTextField("old");
			FormBuilder form = new FormBuilder();
			form.bindTextField("Name", field, null);
			// With a null default and a null source the field's earlier text is cleared.
			form.load(null);
			assertEquals("", field.getText());
		});
	}

	@Test
	void aTwoOptionPanelStartsOnTheOptionAskedFor() throws Exception
	{
		onEdt(() -> {
			// The constructor argument picks the starting option: 0 leaves the other option off, 1
			// selects it, and getSelectedText gives the selected button's text.
			assertFalse(new RadioChoicePanel(0).otherOption.isSelected());
			RadioChoicePanel panel = new RadioChoicePanel(1);
			assertTrue(panel.otherOption.isSelected());
			assertEquals(panel.otherOption.getText(), panel.getSelectedText());
		});
	}

	@Test
	void aFormLabelSpansTheCellsAskedFor() throws Exception
	{
		// Runs off the event thread; only layout constraints are read.
		FormPanel form = new FormPanel(2);
		javax.swing.JLabel label = form.addLabel("Gain", 0, 0, 1, 3);
		// The last argument of addLabel becomes the grid width of 3 cells.
		assertEquals(3, ((java.awt.GridBagLayout)form.getLayout()).getConstraints(label).gridwidth);
	}

	@Test
	void rowsTellTheirListenerAndSelectorsGiveTheirMode() throws Exception
	{
		// A real file, so the field can tell an existing path from the same path with an extra
		// character.
		File existing = Files.createTempFile("input", ".sgy").toFile();
		onEdt(() -> {
			ArrayList<Object> told = new ArrayList<Object>();
			Listener listener = (sender, arg) -> told.add(sender);
			GridLayoutHelper grid = new GridLayoutHelper(2, null);
			CheckRow row = new CheckRow(null, grid, 0, "Limit", listener);
			enter(row.textField, "abc");
			// Unparseable text reads as 0; the entry and the box click each tell the listener, two
			// notices in all.
			assertEquals(0, row.getIntValue());
			row.checkBox.doClick();
			assertTrue(row.isChecked());
			assertEquals(2, told.size());

			ValidatedField field = new ValidatedField(null, grid, 1, "Input", listener);
			// The background is pink while the text names no file and white once it names the
			// temporary file; edits tell the listener, the last with the field as sender.
			assertEquals(new Color(255, 200, 200), field.inputField.getBackground());
			field.inputField.setText(existing.getPath() + "x");
			assertEquals(new Color(255, 200, 200), field.inputField.getBackground());
			field.inputField.setText(existing.getPath());
			assertEquals(Color.white, field.inputField.getBackground());
			assertTrue(field.isValid());
			assertTrue(told.size() > 2 && told.get(told.size() - 1) == field);

			RangeSelectorPanel selector = new RangeSelectorPanel();
			// At the start neither mode is on; buttons 1 and 2 turn on the first and the second
			// mode.
			assertFalse(selector.isFirstMode() || selector.isSecondMode());
			selector.selector.buttons.get(1).doClick();
			assertTrue(selector.isFirstMode());
			selector.selector.buttons.get(2).doClick();
			assertTrue(selector.isSecondMode());
		});
	}
}
