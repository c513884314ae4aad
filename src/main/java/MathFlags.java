/** A counter that guards QuadraticFitter's demo loop; nothing sets it, it stays 0. */
public class MathFlags
{
	/**
	 * Static, so every user shares the one value.
	 */
	public static int counter;
}
