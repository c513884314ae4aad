/** How the elevation model's values are levelled: not at all, to a zero mean, or to the mean of another column. */
public enum AveragingMode
{
	None("None"), ZeroMean("Zero mean"), TieToAnother("Tie to another column");

	/**
	 * The label shown for the mode, kept apart from the constant's name.
	 */
	public final String Description;

	AveragingMode(String description) { Description = description; }
}
