/** The gather types of ShotPanel: each key pair is kept under its type's description. */
public enum ConfigFlags
{
	/**
	 * Each description equals its constant's name, and the pairs are kept under that text.
	 */
	Shot("Shot"), Receiver("Receiver"), Bin("Bin");

	public final String Description;

	ConfigFlags(String description)
	{
		Description = description;
	}
}
