/** The kinds of tool buttons, with the text a button of that kind shows when its caller gives none. */
public enum ActionType
{
	FileOpen("Browse..."),
	Snapshot("Snapshot"),
	Refresh("Refresh"),
	FileNew("New..."),
	Color("Colour..."),
	Profile("Profile"),
	Diagram("Diagram"),
	Sequence("Sequence"),
	PickControl("Picks");

	public final String label;

	/** the name of the kind's image resource (ButtonFactory.loadIcon) */
	public final String iconName;

	ActionType(String label)
	{
		this.label = label;
		// Taken from the constant's name, e.g. FileOpen gives "FileOpen.png"; renaming a constant
		// changes the resource loaded.
		iconName = name() + ".png";
	}
}
