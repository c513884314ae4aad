/** What happened on a view: the mouse events and the key press that a Tool is handed. */
public enum EventType2
{
	/**
	 * Listed in this order, so ordinal() follows it. Adding at the end keeps the existing
	 * ordinals.
	 */
	MousePressed, MouseDragged, MouseReleased, MouseMoved, KeyPressed
}
