/** The two values that a layer of a delay-time model (ChartModel) has at each point: its velocity and its base's elevation. */
public enum ChannelKind
{
	/**
	 * In ChartModel, Velocity gives the V prefix of a column and Elevation gives E.
	 */
	Velocity, Elevation
}
