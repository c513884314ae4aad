/** The kind of shape that a map's editor draws. */
public enum GeometryType
{
	/**
	 * The only constant, so every GeometryType value is Polygon.
	 */
	Polygon
}
