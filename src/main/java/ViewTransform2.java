/**
 * World to pixel transform of a view: pixelX = x*scaleX + offsetX, pixelY = y*scaleY + offsetY.
 * A map fits it to its data with y up, so scaleY is negative.
 */
public class ViewTransform2
{
	protected double scaleX = 1.0;
	/**
	 * A negative default makes y grow upward on screen even before fit() is called.
	 */
	protected double scaleY = -1.0;
	protected double offsetX = 0.0;
	protected double offsetY = 0.0;
	protected int width;
	protected int height;

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	/** shows the world box [x1,x2] x [y1,y2] inside the view less a margin of pixels, y up; equalScale keeps one scale for x and y */
	public void fit(double x1, double x2, double y1, double y2, int margin, boolean equalScale)
	{
		// A margin of more than half the view still leaves 1 pixel, and an empty or reversed range
		// counts as 1 unit, so neither scale divides by zero.
		double w = Math.max(1, width - 2 * margin), h = Math.max(1, height - 2 * margin);
		double dx = x2 > x1 ? x2 - x1 : 1.0, dy = y2 > y1 ? y2 - y1 : 1.0;
		scaleX = w / dx;
		scaleY = -h / dy;
		if (equalScale)
		{
			// The smaller scale is used so the whole box fits both ways. For example, a 400x200
			// view with margin 0 and a 100x100 box gives 4 and -2, which become 2 and -2.
			scaleX = Math.min(scaleX, -scaleY);
			scaleY = -scaleX;
		}
		// These place the box centre at the view centre. With width 400, x 0 to 100 and scaleX 2,
		// offsetX is 200 - 100 = 100, so x=0 maps to pixel 100 and x=100 to pixel 300.
		offsetX = width / 2.0 - scaleX * (x1 + x2) / 2.0;
		offsetY = height / 2.0 - scaleY * (y1 + y2) / 2.0;
	}

	/** scales the view by factor about the pixel (px, py) */
	public void zoom(double factor, double px, double py)
	{
		// The world point under (px, py) stays where it is. With offsetX 0, scaleX 1, px 100 and
		// factor 2, offsetX becomes -100, and world x 100 still maps to pixel 100.
		offsetX = px - (px - offsetX) * factor;
		offsetY = py - (py - offsetY) * factor;
		scaleX *= factor;
		scaleY *= factor;
	}

	public void pan(double dx, double dy)
	{
		offsetX += dx;
		offsetY += dy;
	}

	public double toPixelX(double x) { return x * scaleX + offsetX; }

	public double toPixelY(double y) { return y * scaleY + offsetY; }

	public double toWorldX(double px) { return (px - offsetX) / scaleX; }

	public double toWorldY(double py) { return (py - offsetY) / scaleY; }

	public double getScaleX() { return scaleX; }

	public double getScaleY() { return scaleY; }

	public double getOffsetX() { return offsetX; }

	public double getOffsetY() { return offsetY; }

	public double scaleX() { return scaleX; }

	public double scaleY() { return scaleY; }

	public double offsetX() { return offsetX; }

	public double offsetY() { return offsetY; }

	public double getXScale() { return scaleX; }

	public double getYScale() { return scaleY; }

	public double getXShift() { return offsetX; }

	public double getYShift() { return offsetY; }

	public int getViewWidth() { return width; }

	public int getViewHeight() { return height; }

	public double pixelToX(double px) { return toWorldX(px); }

	public double pixelToY(double py) { return toWorldY(py); }

	public double toDataX(double px) { return toWorldX(px); }

	public double toDataY(double py) { return toWorldY(py); }

	public int width() { return width; }

	/** the world position of the view's top left corner (x1, y1) and of its foot right corner (x2, y2) */
	public double getX1() { return toWorldX(0); }

	/**
	 * After fit(), scaleY is negative, so y1 at the top is larger than y2 at the foot.
	 */
	public double getY1() { return toWorldY(0); }

	public double getX2() { return toWorldX(width); }

	public double getY2() { return toWorldY(height); }

	/** a chart's ranges, which update() shows: its bottom axis (x) and its left axis (y) */
	protected double rangeStart, rangeEnd, leftStart, leftEnd;
	protected BasemapType basemap = BasemapType.Normal;

	public void setBottomRange(double start, double end)
	{
		rangeStart = start;
		rangeEnd = end;
	}

	public void setLeftRange(double start, double end)
	{
		leftStart = start;
		leftEnd = end;
	}

	public double getRangeStart() { return rangeStart; }

	public double getRangeEnd() { return rangeEnd; }

	public void setBasemapType(BasemapType type) { basemap = type; }

	public BasemapType getBasemapType() { return basemap; }

	/** fits the view to the bottom and left ranges, inside a margin */
	public void update()
	{
		// min and max let either range be given in either order. The axes keep separate scales.
		fit(Math.min(rangeStart, rangeEnd), Math.max(rangeStart, rangeEnd),
			Math.min(leftStart, leftEnd), Math.max(leftStart, leftEnd), MapView.MARGIN, false);
	}

	/** draws the ellipse within the world box from (x1, y1) to (x2, y2) */
	public void drawBounds(java.awt.Graphics2D g, double x1, double y1, double x2, double y2)
	{
		// min and abs keep the ellipse's width and height positive even though scaleY is negative.
		double px = Math.min(toPixelX(x1), toPixelX(x2)), py = Math.min(toPixelY(y1), toPixelY(y2));
		g.draw(new java.awt.geom.Ellipse2D.Double(px, py, Math.abs(toPixelX(x2) - toPixelX(x1)), Math.abs(toPixelY(y2) - toPixelY(y1))));
	}
}
