/** The top of the elevation model (ElevationProfile): a fixed elevation, a fixed depth, a layer's top, or the surface. */
public enum ElevationMode
{
	FixedElevation("Fixed elevation"), FixedDepth("Fixed depth"), LayerSurface("Layer top"), Surface("Surface");

	/**
	 * Display label; ElevationProfile.describe builds every summary starting from this text.
	 */
	public final String Description;

	ElevationMode(String description) { Description = description; }
}
