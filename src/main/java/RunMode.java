/** How a panel of settings runs (Config5): with a person at the screen. */
public enum RunMode
{
	/**
	 * The only mode; its ordinal is 0.
	 */
	Interactive
}
