/** How a field treats values flagged as null or error codes. */
public enum NullPolicy
{
	None("None"),
	ElevationScalar("Elevation scalar"),
	FactorDivide("Divide by factor");

	/**
	 * A human-readable label fixed per constant; name() still returns the identifier.
	 */
	public final String Description;

	NullPolicy(String description)
	{
		Description = description;
	}
}
