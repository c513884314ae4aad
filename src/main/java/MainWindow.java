import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;

/**
 * The main frame of an open project: the menus, a desktop on which widgets
 * open in internal frames, and the free-memory line in the status bar.
 */
public class MainWindow extends JFrame
{
	protected final DesktopController desktop = new DesktopController();
	protected final MemoryMonitorPanel statusBar = new MemoryMonitorPanel(1);

	public MainWindow(boolean readOnly)
	{
		setTitle(AppContext3.getInstance().getDisplayName() + (readOnly ? " (read only)" : ""));

		JMenuBar menuBar = new JMenuBar();
		new MainMenu(menuBar);
		new ToolsMenu(menuBar);
		new WidgetMenu(menuBar);
		new ModelMenu(menuBar);
		new DatabaseMenu(menuBar);
		new QueryMenu(menuBar);
		new MenuController2(menuBar);
		new ToolMenu(menuBar);
		menuBar.add(new WindowMenu(desktop));
		new MenuController(menuBar);
		setJMenuBar(menuBar);

		// The manager is set before the desktop goes into the scroll pane.
		desktop.setDesktopManager(new ScrollingDesktopManager(desktop));
		getContentPane().add(new JScrollPane(desktop), BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);
		// Registered before setVisible, so the launcher knows the desktop before the frame shows.
		AppContext.getInstance().getWidgetLauncher().setDesktop(this, desktop);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(1200, 800);
		setLocationRelativeTo(null);
		// Shown last, so the frame appears at its final size and centred place.
		setVisible(true);
	}

	public DesktopController getDesktop()
	{
		return desktop;
	}
}
