/** The kinds of velocity model that ModelDialog makes. */
public enum ModelType
{
	/**
	 * The order here is the order of values().
	 */
	Layered, Eikonal3D, FWI3D;

	/** debug flag read by a loop guard; nothing sets it */
	public static int state;
}
