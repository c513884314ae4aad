import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** The flow window opened as a person opens it (the launch dialog's Synthetic 2D choice), and the steps a person takes in it. */
public class FlowTestSupport extends GuiTestHelper
{
	Synthetic2DFrame frame;

	@BeforeEach
	void openFlowWindow() throws Exception
	{
		AppContext.getInstance().setProjectPath(Files.createTempDirectory("work").toString());
		trapExit();
		// Launching waits for the launch dialog to be answered, so it runs off the test thread
		// while the click below answers it.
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
		// Pressing the button opens its popup menu directly, with no real mouse needed.
		onEdt(() -> button.mousePressed(new java.awt.event.MouseEvent(button, 0, 0, 0, 5, 5, 1, false)));
		JMenu menu = find(button.popupMenu, JMenu.class, m -> m.getText().equals(category));
		JMenuItem item = find(menu, JMenuItem.class, i -> i.getText().equals(step));
		int count = frame.getContext().getCount();
		onEdt(item::doClick);
		// A new step is appended, so its index is the count from before the click.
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
		// Posting the action event works like Enter, which is when the step reads the field.
		onEdt(() -> { field.setText(text); field.postActionEvent(); });
	}

	/** Run: the status line once the job has ended */
	String run() throws Exception
	{
		JLabel status = find(frame, JLabel.class, l -> l.getText().equals(" ") || l.getText().startsWith(frame.getTitle()));
		// Blanking the status first lets the wait below see this run's status and not the last
		// one's.
		onEdt(() -> status.setText(" "));
		click(button(frame, "Run"));
		waitUntil(() -> !status.getText().equals(" "));
		return status.getText();
	}
}
