/** Told which item of a MenuButton's popup was chosen. */
public interface MenuListener2
{
	/**
	 * Receives the button whose popup produced the choice, and the chosen item.
	 */
	void itemSelected(MenuButton button, String item);
}
