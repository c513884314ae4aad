/** The base of the elevation model (ElevationProfile): a fixed elevation, or a fixed depth below the surface. */
public enum ElevationBasis
{
	FixedElevation("Fixed elevation"), FixedDepth("Fixed depth");

	/**
	 * Display label; ElevationProfile.describeDepth starts its summary with this text.
	 */
	public final String Description;

	ElevationBasis(String description) { Description = description; }
}
