/** A view's settings: whether they are used, the limits of the values it colours, and its angle and tilt (radians). */
public class ViewSettings
{
	public boolean enabled = true, limitEnabled = false, angleEnabled = false;
	/**
	 * Tilt starts at π/4, which is 45 degrees. The limits start at 0 to 6000.
	 */
	public double limitMin = 0, limitMax = 6000, angle = 0, tilt = Math.PI / 4;
}
