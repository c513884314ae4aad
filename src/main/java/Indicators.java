/**
 * What a rule reads of a record's value against a level: the current value, whether it lies above the level
 * (first signal) or below it (second), the signals the level gives (one where it is a real level, above -200;
 * none for -9999) and the band about the value (the scale) that threshold returns.
 */
public class Indicators
{
	public static double currentValue;
	public static int signalCount;
	public static boolean firstSignal, secondSignal;
	protected static double band;

	public static void update(double value, double level, double scale)
	{
		currentValue = value;
		// A value equal to the level sets neither signal.
		firstSignal = value > level;
		secondSignal = value < level;
		// Levels at or below -200, such as -9999, give no signal.
		signalCount = level > -200 ? 1 : 0;
		band = scale;
	}

	public static double threshold() { return band; }
}
