/** The database driver's flag: DatabaseConnector takes its second URL prefix when it is set; nothing sets it. */
public class DriverFlags
{
	/**
	 * Static and never assigned here, so it stays 0.
	 */
	public static int mode;
}
