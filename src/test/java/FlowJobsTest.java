import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The flow window's jobs: from the launch dialog's Synthetic 2D choice, steps chosen in the add-step popup, Run. */
public class FlowJobsTest extends GuiTestHelper
{
	Synthetic2DFrame frame;

	@BeforeEach
	void openFlowWindow() throws Exception
	{
		AppContext.getInstance().setProjectPath(Files.createTempDirectory("work").toString());
		trapExit();
		java.util.concurrent.CompletableFuture<Object> launched = background(() -> StartupLauncher.launch("Seismic", 1, new String[0]));
		click(button(waitForWindow(ImportDialog.class), "Synthetic 2D..."));
		frame = (Synthetic2DFrame) launched.get(20, TimeUnit.SECONDS);
	}

	@AfterEach
	void close() throws Exception
	{
		onEdt(frame::dispose);
	}

	/** presses the add-step button and picks the step from the category's menu */
	Action add(String category, String step) throws Exception
	{
		ItemPopupButton button = find(frame, ItemPopupButton.class, b -> true);
		onEdt(() -> button.mousePressed(new java.awt.event.MouseEvent(button, 0, 0, 0, 5, 5, 1, false)));
		JMenu menu = find(button.popupMenu, JMenu.class, m -> m.getText().equals(category));
		JMenuItem item = find(menu, JMenuItem.class, i -> i.getText().equals(step));
		int count = frame.getContext().getCount();
		onEdt(item::doClick);
		assertEquals(count + 1, frame.getContext().getCount());
		return frame.getContext().getAction(count);
	}

	/** the text fields of the step's panel, in their order */
	static java.util.List<JTextField> fields(java.awt.Container root)
	{
		java.util.List<JTextField> list = new java.util.ArrayList<JTextField>();
		for (java.awt.Component c : root.getComponents())
			if (c instanceof JTextField)
				list.add((JTextField) c);
			else if (c instanceof java.awt.Container)
				list.addAll(fields((java.awt.Container) c));
		return list;
	}

	void type(JTextField field, String text) throws Exception
	{
		onEdt(() -> { field.setText(text); field.postActionEvent(); });
	}

	/** Run: the status line once the job has ended */
	String run() throws Exception
	{
		JLabel status = find(frame, JLabel.class, l -> l.getText().equals(" ") || l.getText().startsWith(frame.getTitle()));
		onEdt(() -> status.setText(" "));
		click(button(frame, "Run"));
		waitUntil(() -> !status.getText().equals(" "));
		return status.getText();
	}

	@Test
	void buildFlow() throws Exception
	{
		Action clip = add("Amplitude", "Clip");
		assertSame(clip, frame.getContext().getSelected());
		assertNotNull(find(frame, Slider.class, s -> true), "the step's panel shows");
		add("Geometry", "Source search");
		assertNull(find(frame, Slider.class, s -> true), "Source search has no panel");
		assertEquals(2, frame.getContext().getCount());
	}

	@Test
	void parametersAreKeptAndABadNumberGivesTheDefault() throws Exception
	{
		Action smoothing = add("Filter", "Smoothing");
		JTextField width = find(smoothing.getPanel(), JTextField.class, f -> true);
		type(width, "35");
		assertEquals(35, Settings.getDouble("flow.smoothing.width", 0), 0);
		Action again = add("Filter", "Smoothing");
		JTextField shown = find(again.getPanel(), JTextField.class, f -> true);
		assertEquals("35.0", shown.getText());
		type(shown, "abc");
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
		type(fields.get(7), "1000");		Action clip = add("Amplitude", "Clip");
		add("Synthetic", "Direct and refracted events");
		assertEquals(frame.getTitle() + ": Done", run());
		DataSet2 last = frame.getContext().getAction(2).getOutput(0);
		assertSame(last, clip.getOutput(0));
		assertEquals(11, last.size(), "the last shot: receivers up to 500 m on one side");
		assertEquals(400, last.get(0).getSignal().size(), "the events replaced the samples");
	}

	@Test
	void failuresTellWhy() throws Exception
	{
		assertEquals(frame.getTitle() + ": Failed: The flow is empty", run());
		add("Amplitude", "Clip");
		assertTrue(run().startsWith(frame.getTitle() + ": Failed: The first step reads nothing"));
	}
}
