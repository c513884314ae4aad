import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/** Shows the border of a button (a tab's close button) while the mouse is over it. */
public class ClickHandler extends MouseAdapter
{
	@Override
	public void mouseEntered(MouseEvent e)
	{
		// Components that are not buttons are ignored, so the handler can be attached anywhere.
		if (e.getComponent() instanceof AbstractButton)
			((AbstractButton) e.getComponent()).setBorderPainted(true);
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
		// Hides the border again so it shows only while the mouse is over the button.
		if (e.getComponent() instanceof AbstractButton)
			((AbstractButton) e.getComponent()).setBorderPainted(false);
	}
}
