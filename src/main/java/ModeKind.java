/** Which value Converters gives for a point: its lower limit, its upper limit, or its capacity less the no-data share. */
public enum ModeKind
{
	Lower("Lower limit"),
	Upper("Upper limit"),
	Capacity("Capacity less the no-data share");

	/**
	 * Text shown for each kind, set once by the constructor.
	 */
	public final String Description;

	ModeKind(String description)
	{
		Description = description;
	}
}
