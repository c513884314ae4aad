/**
 * A widget that describes itself to the desktop: its title, description, help text, help topic and tool tip
 * (ModelListener's names), and whether it is available, can be closed, and is experimental.
 */
public interface Describable extends ModelListener
{
	default boolean isAvailable() { return true; }

	default boolean isClosable() { return true; }

	default boolean isExperimental() { return false; }

	// The names that ProjectPanel and DelayTimeModelProfileWidget describe themselves by

	default String getTooltip() { return getToolTip(); }

	/**
	 * Each alias returns ModelListener's own value, so overriding the ModelListener getter changes
	 * both names.
	 */
	default String getHelpId() { return getHelpTopic(); }

	default String getToolName() { return getTitle(); }

	default boolean isResizable() { return true; }
}
