/** Polygon outlines of the map tools. */
public class PolygonShape
{
	/** debug flag read by loop guards; nothing sets it */
	public static int flag;

	/** debug flag read by EndpointRenderer; nothing sets it */
	public static int state;
}
