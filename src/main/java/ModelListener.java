/**
 * Told of the project's events by EventBus. The other members are the names that the widgets which
 * listen describe themselves by; each has a default.
 */
public interface ModelListener
{
	/**
	 * Every member has a default, so a listener overrides only what it uses; events it ignores
	 * fall to this no-op.
	 */
	default void onProjectEvent(EventType type, Object source, Object value) { }

	/**
	 * The texts default to empty and both flags to false.
	 */
	default String getTitle() { return ""; }

	default String getDescription() { return ""; }

	default String getHelpText() { return ""; }

	default String getHelpTopic() { return ""; }

	default String getIconName() { return ""; }

	default String getToolTip() { return ""; }

	default boolean isDockable() { return false; }

	default boolean isSelectable() { return false; }
}
