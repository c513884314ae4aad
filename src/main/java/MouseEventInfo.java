import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * One mouse or key event of a view as a Tool reads it: its type, the pixel position, the event,
 * the view's transform (to turn pixels into world units) and the modifiers held, each under the
 * names the tools read.
 */
public class MouseEventInfo
{
	public final EventType2 type;
	public final int x, y;
	/**
	 * Both names hold the same MouseEvent; tools read either.
	 */
	public final MouseEvent event, mouseEvent;
	public final KeyEvent keyEvent;
	/**
	 * Both names hold the same transform.
	 */
	public final ViewTransform2 view, viewer;
	public final boolean shift, alt, ctrl, shiftDown, altDown, ctrlDown;
	/** shift or control held: the selection extends */
	public final boolean modifierDown;

	/** a key event carries the last mouse position (x, y) */
	public MouseEventInfo(EventType2 type, InputEvent e, int x, int y, ViewTransform2 view)
	{
		this.type = type;
		this.x = x;
		this.y = y;
		// For a key event both mouse fields are null, so a tool must check the type before reading
		// them.
		event = mouseEvent = e instanceof MouseEvent ? (MouseEvent)e : null;
		keyEvent = e instanceof KeyEvent ? (KeyEvent)e : null;
		this.view = viewer = view;
		// The modifiers come from any InputEvent, so e must not be null.
		shift = shiftDown = e.isShiftDown();
		alt = altDown = e.isAltDown();
		ctrl = ctrlDown = e.isControlDown();
		modifierDown = shift || ctrl;
	}
}
