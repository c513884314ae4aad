import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A map layer of the rows of a table: one point per row at its x and y columns, drawn as markers
 * (coloured by the value column through the map's colour scale when it has one), joined by lines
 * within a category, and labelled from the label column where the labels do not overlap.
 */
public class Layer implements RenderableLayer
{
	public static final String X_COLUMN = "X";
	public static final String Y_COLUMN = "Y";

	protected DataTable data;
	protected String name = "";
	protected String xColumn = X_COLUMN;
	protected String yColumn = Y_COLUMN;
	protected String valueColumn;
	protected String categoryColumn;
	protected String labelColumn;

	public boolean visible = true;
	public boolean showMarkers = true;
	public boolean showLines = false;
	public boolean showLabels = false;
	public int markerSize = 3;
	public MarkerShape markerShape = MarkerShape.FilledOval;
	public Color color = Color.black;

	public void setData(DataTable data) { this.data = data; }

	public void setName(String name) { this.name = name; }

	public String getName() { return name; }

	public void setXColumn(String column) { xColumn = column; }

	public void setYColumn(String column) { yColumn = column; }

	public void setValueColumn(String column) { valueColumn = column; }

	public void setCategoryColumn(String column) { categoryColumn = column; }

	public void setLabelColumn(String column) { labelColumn = column; }

	/** index of the named column of the data, -1 when there is none */
	protected int column(String name) throws Exception
	{
		// A null name or a column the data lacks both give -1. The data itself must be set.
		return name != null && data.hasColumn(name) ? data.getColumnIndex(name) : -1;
	}

	@Override
	public boolean isDirty(int pass) { return visible && data != null; }

	@Override
	public int getPriority(int pass) { return 1; }

	@Override
	public void expandBounds(Axis xAxis, Axis yAxis, int pass)
	{
		try {
			int xc = column(xColumn), yc = column(yColumn);
			if (xc < 0 || yc < 0) return;
			for (int r = 0; r < data.getRowCount(); r++) {
				xAxis.include(data.getDouble(r, xc));
				yAxis.include(data.getDouble(r, yc));
			}
		} catch (Exception e) { ErrorLog.log(e); }
	}

	@Override
	public void expandRange(Axis range, int pass)
	{
		try {
			int vc = column(valueColumn);
			if (vc < 0) return;
			for (int r = 0; r < data.getRowCount(); r++)
				range.include(data.getDouble(r, vc));
		} catch (Exception e) { ErrorLog.log(e); }
	}

	/** draws in the line pass (pass 1) */
	@Override
	public void draw(LinePainter painter, int pass)
	{
		try {
			// Every other pass is ignored, so the layer draws once per repaint.
			if (painter.pass != 1 || !visible || data == null) return;
			int xc = column(xColumn), yc = column(yColumn), vc = column(valueColumn);
			int cc = column(categoryColumn), lc = showLabels ? column(labelColumn) : -1;
			if (xc < 0 || yc < 0) return;
			ViewTransform2 vt = painter.viewport;
			// This is remembered for findIndexAt. Until the first draw, picking finds nothing.
			lastView = vt;
			Graphics2D g = painter.graphics;
			int lastX = 0, lastY = 0;
			// This starts as null and every category is at least "". So the first drawn row never
			// gets a line into it.
			String lastCategory = null;
			for (int r = 0; r < data.getRowCount(); r++) {
				double x = data.getDouble(r, xc), y = data.getDouble(r, yc);
				// A row with NaN x or y is skipped without updating the last point. The next row
				// in the same category is joined to the last drawn point.
				if (Double.isNaN(x) || Double.isNaN(y)) continue;
				int px = (int)Math.round(vt.toPixelX(x)), py = (int)Math.round(vt.toPixelY(y));
				// With no category column, every row has category "". With lines on, all rows form
				// one line.
				String category = cc < 0 ? "" : data.getText(r, cc);
				if (showLines && category.equals(lastCategory)) {
					g.setColor(color);
					g.drawLine(lastX, lastY, px, py);
				}
				// The line is drawn before this, so it keeps the layer colour. The marker takes
				// the colour-scale colour of the row's value.
				g.setColor(vc < 0 ? color : painter.model.getColor(data.getDouble(r, vc)));
				if (showMarkers) drawMarker(g, px, py);
				if (lc >= 0) {
					String text = data.getText(r, lc);
					int w = g.getFontMetrics().stringWidth(text), h = g.getFontMetrics().getAscent();
					// The label sits markerSize + 2 px right of the point, with its baseline at
					// the point. Its box top is py - ascent. A label whose box overlaps one
					// already placed is skipped.
					if (painter.style.tryPlace(px + markerSize + 2, py - h, w, h)) {
						g.setColor(color);
						g.drawString(text, px + markerSize + 2, py);
					}
				}
				lastX = px;
				lastY = py;
				lastCategory = category;
			}
		} catch (Exception e) { ErrorLog.log(e); }
	}

	protected void drawMarker(Graphics2D g, int x, int y)
	{
		int s = markerSize;
		switch (markerShape) {
			case X: g.drawLine(x - s, y - s, x + s, y + s); g.drawLine(x - s, y + s, x + s, y - s); break;
			case Plus: g.drawLine(x - s, y, x + s, y); g.drawLine(x, y - s, x, y + s); break;
			case HollowOval: g.drawOval(x - s, y - s, 2 * s, 2 * s); break;
			// Filled shapes are 2s+1 wide so they centre on the pixel. For s = 3, the square spans
			// x-3 to x+3, which is 7 px.
			case FilledSquare: g.fillRect(x - s, y - s, 2 * s + 1, 2 * s + 1); break;
			default: g.fillOval(x - s, y - s, 2 * s + 1, 2 * s + 1); break;
		}
	}

	/** the job entry of a layer that runs a task (TaskRunner); null for a plain layer */
	public Point2 getPoint() { return null; }

	/** the task that a layer runs (TaskRunner); null for a plain layer */
	public Task2 getTask() { return null; }

	/** the query screens' layer: its rows can be picked on the map (findIndexAt), under a title, subtitle and caption */
	public boolean selectable;
	protected String subtitle = "", caption = "";
	/** the view the layer was last drawn in, which findIndexAt reads */
	protected ViewTransform2 lastView;

	public void setTitle(String title) { setName(title); }

	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

	public void setCaption(String caption) { this.caption = caption; }

	/** the row whose marker lies nearest the pixel, within the marker's size; -1 where none does */
	public int findIndexAt(int x, int y) throws Exception
	{
		int xc = column(xColumn), yc = column(yColumn), found = -1;
		if (lastView == null || xc < 0 || yc < 0)
			return -1;
		// The pick radius is markerSize + 2 px, so 5 px for the default size of 3.
		double nearest = markerSize + 2;
		for (int r = 0; r < data.getRowCount(); r++) {
			double distance = Math.hypot(lastView.toPixelX(data.getDouble(r, xc)) - x, lastView.toPixelY(data.getDouble(r, yc)) - y);
			// Because of <=, an equally near later row wins over an earlier one.
			if (distance <= nearest) {
				nearest = distance;
				found = r;
			}
		}
		return found;
	}
}
