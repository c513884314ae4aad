/** How a Codec spreads a value between its bounds by the share of a capacity that an estimate fills. */
public enum Distribution
{
	/**
	 * Each Description equals the constant's name.
	 */
	Linear("Linear"),
	Quadratic("Quadratic"),
	Exponential("Exponential");

	public final String Description;

	Distribution(String description)
	{
		Description = description;
	}
}
