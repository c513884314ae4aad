/*
 * Builds tab strips in a frame on the event thread and drives them with synthetic mouse events.
 * TabbedPanel keeps a list of tab items whose left and right edges are set by layout once shown;
 * hovering sets the bar's tooltip, and pressing selects the tab under x, showing its page and
 * hiding the others. TabHeaderPanel labels a JTabbedPane tab and removes it through its close
 * button. Each test stores its frame so the after-each step can dispose it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Tab strips: TabbedPanel's bar shows the page of the tab clicked; a TabHeaderPanel's x closes its tab. */
public class ControlsTabsTest extends GuiTestHelper
{
	JFrame frame;

	@AfterEach
	void close() throws Exception
	{
		onEdt(() -> frame.dispose());
	}

	static void mouse(TabBar bar, int id, int x)
	{
		// Every event uses y 10, so only x decides which tab is hit.
		bar.dispatchEvent(new MouseEvent(bar, id, 0, 0, x, 10, 1, false, MouseEvent.BUTTON1));
	}

	/** a panel of the pages Profile, Diagram and Picks, in a new frame */
	TabbedPanel threeTabs(JPanel[] pages) throws Exception
	{
		// Tabs are added on the event thread; the frame is created but neither sized nor shown,
		// which callers do when they need layout.
		TabbedPanel panel = new TabbedPanel();
		onEdt(() -> {
			panel.addTab(ActionType.Profile, pages[0], "Profile");
			panel.addTab(ActionType.Diagram, pages[1], "Diagram");
			panel.addTab(ActionType.PickControl, pages[2], "Picks");
			frame = new JFrame();
			frame.add(panel);
		});
		return panel;
	}

	@Test
	void aClickOnATabShowsItsPageAndTheGapsHitNone() throws Exception
	{
		JPanel[] pages = { new JPanel(), new JPanel(), new JPanel() };
		TabbedPanel panel = threeTabs(pages);
		onEdt(() -> {
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
		// Tab edges are set by layout after the frame appears, so the test waits for the last
		// tab's right edge.
		waitUntil(() -> panel.tabs.get(2).right > 0);
		onEdt(() -> {
			assertTrue(pages[0].isVisible() && !pages[1].isVisible());
			ToolbarItem second = panel.tabs.get(1);
			// Tabs sit edge to edge: the second begins one pixel after the first ends.
			assertEquals(panel.tabs.get(0).right + 1, second.left);
			// Moving before pressing sets the tooltip to the hovered tab's title.
			mouse(panel.tabBar, MouseEvent.MOUSE_MOVED, (second.left + second.right) / 2);
			mouse(panel.tabBar, MouseEvent.MOUSE_PRESSED, (second.left + second.right) / 2);
			assertTrue(pages[1].isVisible() && !pages[0].isVisible());
			assertEquals("Diagram", panel.tabBar.getToolTipText());
			// right of the last tab there is none to hit
			mouse(panel.tabBar, MouseEvent.MOUSE_MOVED, panel.tabs.get(2).right + 5);
			mouse(panel.tabBar, MouseEvent.MOUSE_PRESSED, panel.tabs.get(2).right + 5);
			// A press in the empty space keeps Diagram shown.
			assertTrue(pages[1].isVisible());
		});
	}

	@Test
	void removingATabThatIsNotSelectedKeepsTheShownPageSelected() throws Exception
	{
		JPanel[] pages = { new JPanel(), new JPanel(), new JPanel() };
		TabbedPanel panel = threeTabs(pages);
		onEdt(() -> {
			panel.selectTab(pages[2]);
			// Removing the first tab shifts the indices down, yet selectedIndex still points at
			// the Picks page and its title stays in the tooltip.
			panel.removeTab(pages[0]);
			assertTrue(pages[2].isVisible());
			assertSame(pages[2], panel.tabs.get(panel.selectedIndex).component);
			assertEquals("Picks", panel.tabBar.getToolTipText());
		});
	}

	@Test
	void theCrossClosesItsTabAndANullPaneIsRefused() throws Exception
	{
		JTabbedPane pane = new JTabbedPane();
		onEdt(() -> {
			pane.addTab("First", new JLabel("one"));
			pane.addTab("Second", new JLabel("two"));
			pane.setTabComponentAt(1, new TabHeaderPanel(pane));
			frame = new JFrame();
			frame.add(pane);
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
		onEdt(() -> {
			TabHeaderPanel header = (TabHeaderPanel) pane.getTabComponentAt(1);
			assertEquals("Second", find(header, TabTitle.class, t -> true).getText());
			CloseTabButton cross = find(header, CloseTabButton.class, b -> true);
			// Entering the cross makes it paint its border.
			cross.dispatchEvent(new MouseEvent(cross, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
			assertTrue(cross.isBorderPainted());
			// A click removes the tab the header belongs to, leaving only First; a header built
			// without a pane adds no children.
			cross.doClick();
			assertEquals(1, pane.getTabCount());
			assertEquals("First", pane.getTitleAt(0));
			assertEquals(0, new TabHeaderPanel(null).getComponentCount());
		});
	}
}
