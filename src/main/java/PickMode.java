/** Where a new 3D model's start velocities come from: a linear gradient, or the interactive picks. */
public enum PickMode
{
	/**
	 * The order fixes the ordinals: Linear is 0 and InteractivePicks is 1.
	 */
	Linear, InteractivePicks
}
