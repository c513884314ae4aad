/** The flag a FlagLabel shows: None shows none. */
public enum FlagColor
{
	/**
	 * None clears the icon in FlagLabel.setFlag, and each other value maps to one icon.
	 */
	None, RedFlag, GreenFlag, YellowFlag, BlueFlag
}
