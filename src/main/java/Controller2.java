import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

/**
 * The main window's controller: opens widgets by class name and zooms the
 * window's fonts. A widget is made with its no-arg constructor; a component
 * opens in a ContentFrame on the desktop, a window shows itself.
 */
public class Controller2
{
	protected JFrame frame;
	protected DesktopController desktop;

	public void setDesktop(JFrame frame, DesktopController desktop)
	{
		this.frame = frame;
		this.desktop = desktop;
	}

	/** @param single when set, a frame already open under this id is brought to the front instead */
	public Object openWidget(String className, String title, String id, boolean single) throws Exception
	{
		// A frame is matched by its name, which showFrame sets to the id; with single set, id must
		// not be null.
		if (single && desktop != null)
		{
			for (JInternalFrame open : desktop.getAllFrames())
			{
				if (id.equals(open.getName()))
				{
					open.moveToFront();
					open.setSelected(true);
					return open;
				}
			}
		}
		// The class needs a no-arg constructor; any failure to load or build it is thrown to the
		// caller.
		Object widget = Class.forName(className).getDeclaredConstructor().newInstance();
		if (widget instanceof JComponent && desktop != null)
			return showFrame((JComponent) widget, title, id);
		// A window is shown only when it is displayable and hidden; otherwise it is returned as it
		// is.
		if (widget instanceof Window && !((Window) widget).isVisible() && ((Window) widget).isDisplayable())
			((Window) widget).setVisible(true);
		return widget;
	}

	public void zoomIn() { zoom(1); }

	public void zoomOut() { zoom(-1); }

	protected void zoom(int delta)
	{
		if (frame == null)
			return;
		// Both the content pane and the menu bar are scaled; revalidate then lays them out again
		// for the new font sizes.
		ComponentFontScaler.scaleFontTree(frame.getContentPane(), delta, null, true);
		ComponentFontScaler.scaleFontTree(frame.getJMenuBar(), delta, null, true);
		frame.revalidate();
		frame.repaint();
	}

	/** shows the component in a ContentFrame on the desktop, named id */
	public ContentFrame showFrame(JComponent component, String title, String id) throws Exception
	{
		ContentFrame contentFrame = new ContentFrame(component, title);
		contentFrame.setName(id);
		desktop.add(contentFrame);
		contentFrame.setVisible(true);
		contentFrame.setSelected(true);
		return contentFrame;
	}
}
