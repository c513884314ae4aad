import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/** The main window's desktop, on which widgets open in internal frames. */
public class DesktopController extends JDesktopPane
{
	public void setDesktopSize(int width, int height)
	{
		setPreferredSize(new Dimension(width, height));
		revalidate();
	}

	/** the open frames one below the other, each a little to the right */
	public void cascadeFrames()
	{
		int offset = 0;
		for (JInternalFrame frame : getAllFrames())
		{
			// Iconified frames keep their place and take no offset step.
			if (frame.isIcon())
				continue;
			frame.setLocation(offset, offset);
			frame.moveToFront();
			offset += 30;
		}
	}

	/** the open frames side by side in a grid that fills the desktop */
	public void tileFrames()
	{
		JInternalFrame[] frames = getAllFrames();
		if (frames.length == 0)
			return;
		// Columns are the ceiling of the square root and rows what they need: 5 frames give 3
		// columns and 2 rows. Iconified frames are tiled too.
		int columns = (int) Math.ceil(Math.sqrt(frames.length));
		int rows = (int) Math.ceil(frames.length / (double) columns);
		int width = getWidth() / columns;
		int height = getHeight() / rows;
		for (int i = 0; i < frames.length; i++)
			frames[i].setBounds((i % columns) * width, (i / columns) * height, width, height);
	}
}
