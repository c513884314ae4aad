/** Polygon outlines of the map tools. */
public class PolygonShape
{
	/** debug flag read by loop guards; nothing sets it */
	public static int flag;

	/** debug flag read by EndpointRenderer; nothing sets it */
	public static int state;

	/** the polygon's points on the map (none until the map's polygon tool sets them) */
	public double[] xCoords = new double[0], yCoords = new double[0];

	/** a region is in force once it has three points */
	public boolean isEnabled() { return xCoords.length >= 3; }

	/** whether the map point lies inside the polygon */
	public boolean contains(double x, double y)
	{
		java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
		for (int i = 0; i < xCoords.length; i++)
			if (i == 0)
				path.moveTo(xCoords[i], yCoords[i]);
			else
				path.lineTo(xCoords[i], yCoords[i]);
		path.closePath();
		return path.contains(x, y);
	}
}
