import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;

/** An item of the window menu that stands for one internal frame. */
public class WindowMenuItem extends JCheckBoxMenuItem
{
	protected final WindowMenu menu;
	protected final JInternalFrame frame;

	public WindowMenuItem(WindowMenu menu, JInternalFrame frame)
	{
		super(frame.getTitle());
		this.menu = menu;
		this.frame = frame;
	}

	/**
	 * Static accessor that WindowMenu uses to reach the frame an item stands for.
	 */
	public static JInternalFrame getFrame(WindowMenuItem item)
	{
		return item.frame;
	}
}
