/** The kinds of tool buttons, with the text a button of that kind shows when its caller gives none. */
public enum ActionType
{
	FileOpen("Browse..."),
	Snapshot("Snapshot"),
	Color("Colour...");

	public final String label;

	ActionType(String label)
	{
		this.label = label;
	}
}
