/** What happened to one of the project's named versions (ItemRepository). */
public enum ChangeType
{
	/**
	 * The only kind of change this enum has.
	 */
	VersionAdded
}
