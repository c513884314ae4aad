/** How Options are used: by a person, in the panels. */
public enum OptionsMode
{
	/**
	 * The only constant, and the value every Options starts with.
	 */
	Interactive
}
