/** Polygon outlines of the map tools: an outline drawn on a map, kept in a file (the project's polygon). */
public class PolygonShape implements RenderableLayer
{
	/** debug flag read by loop guards; nothing sets it */
	public static int flag;

	/** debug flag read by EndpointRenderer; nothing sets it */
	public static int state;

	public double[] xCoords = new double[0];
	public double[] yCoords = new double[0];
	public java.awt.Color color = java.awt.Color.orange;
	/** the vertices changed since the last commit */
	public boolean modified = false;
	protected String path;

	public PolygonShape() { }

	/** the polygon of the file (a line "x y" a vertex), empty where there is none */
	public PolygonShape(String path) throws Exception
	{
		this.path = path;
		// A missing file leaves an empty polygon but keeps the path, so commit can create the
		// file.
		if (!FileUtil.exists(path))
			return;
		java.util.List<String> lines = java.nio.file.Files.readAllLines(java.nio.file.Paths.get(path));
		xCoords = new double[lines.size()];
		yCoords = new double[lines.size()];
		for (int i = 0; i < lines.size(); i++)
		{
			// Extra columns are ignored; a line with fewer than two numbers, blank lines included,
			// throws out of the constructor.
			String[] values = lines.get(i).trim().split("\\s+");
			xCoords[i] = Double.parseDouble(values[0]);
			yCoords[i] = Double.parseDouble(values[1]);
		}
	}

	/** writes the vertices into the polygon's file, if they changed */
	public void commit() throws Exception
	{
		// Writes only after a caller sets modified. A polygon made with the no-argument
		// constructor has no path and is never written.
		if (!modified || path == null)
			return;
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < xCoords.length; i++)
			text.append(xCoords[i]).append(' ').append(yCoords[i]).append('\n');
		// Files.write creates or truncates the file, so it holds exactly the current vertices.
		java.nio.file.Files.write(java.nio.file.Paths.get(path), text.toString().getBytes());
		modified = false;
	}

	/**
	 * Only a polygon with vertices asks to be redrawn.
	 */
	@Override
	public boolean isDirty(int pass) { return xCoords.length > 0; }

	@Override
	public int getPriority(int pass) { return 1; }

	@Override
	public void draw(LinePainter painter, int pass)
	{
		// This reads painter.pass, not the pass argument.
		if (painter.pass != 1)
			return;
		painter.graphics.setColor(color);
		painter.graphics.setStroke(ColorUtil.stroke);
		// The modulo joins the last vertex back to the first, closing the outline.
		for (int i = 0; i < xCoords.length; i++)
			painter.drawLine(xCoords[i], yCoords[i], xCoords[(i + 1) % xCoords.length], yCoords[(i + 1) % yCoords.length]);
	}

	@Override
	public void expandRange(Axis range, int pass) { }

	@Override
	public void expandBounds(Axis x, Axis y, int pass)
	{
		// The axes grow to take in every vertex.
		for (int i = 0; i < xCoords.length; i++)
		{
			x.include(xCoords[i]);
			y.include(yCoords[i]);
		}
	}

	/** a region is in force once it has three points */
	public boolean isEnabled() { return xCoords.length >= 3; }

	/** whether the map point lies inside the polygon */
	public boolean contains(double x, double y)
	{
		// Path2D.Double uses the non-zero winding rule, so a self-crossing outline counts its
		// overlapping loops as inside.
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
