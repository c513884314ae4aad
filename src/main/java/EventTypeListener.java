/** Told of one of the project's events (EventBus's EventType), with who sent it and what changed. */
public interface EventTypeListener
{
	/**
	 * The type of value depends on which event is sent.
	 */
	void onEvent(EventType event, Object source, Object value);
}
