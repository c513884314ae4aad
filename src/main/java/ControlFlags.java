/** The level that SimulationSetupPane's guards read; nothing sets it. */
public class ControlFlags
{
	/**
	 * Starts at 0 and is static, so every guard reads the same value.
	 */
	public static int level;
}
