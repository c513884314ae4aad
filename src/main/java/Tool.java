/**
 * A mouse tool of a map view. The view's session hands it the view's mouse and key events
 * (handleEvent) and has it draw itself over the layers (draw); the tool tells its listeners
 * what it picked. While a tool is active, busy or dragging, a drag of the view does not pan it.
 */
public abstract class Tool extends ChangeNotifier
{
	/** flags that guard odd branches of the tools; nothing sets them */
	public static boolean passThrough, flag, inverted;

	/**
	 * Any of active, busy or dragging keeps a view drag from panning.
	 */
	public boolean active, busy, dragging, changed;

	public abstract void handleEvent(MouseEventInfo info);

	public abstract void draw(LinePainter painter);

	public abstract void reset();

	/**
	 * All three methods fire the same notice, so listeners cannot tell which one was called.
	 */
	public void fireEvent(Object sender, Object arg) { fire(sender, arg); }

	public void fireToolEvent(Object sender, Object arg) { fire(sender, arg); }

	public void update(Object sender, Object arg) { fire(sender, arg); }
}
