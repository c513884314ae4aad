/** A column of a delay-time model's two point tables in short: its mean over the primary points and over the secondary ones. */
public class DataAxis
{
	protected final double primary, secondary;
	protected final boolean valid;

	/**
	 * The values are kept as given; nothing checks them against valid.
	 */
	public DataAxis(double primary, double secondary, boolean valid)
	{
		this.primary = primary;
		this.secondary = secondary;
		this.valid = valid;
	}

	/** whether both tables have the column */
	public boolean isValid() { return valid; }

	public double getPrimary() { return primary; }

	public double getSecondary() { return secondary; }
}
