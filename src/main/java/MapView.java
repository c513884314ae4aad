import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;

import javax.swing.JPanel;

/**
 * A map of render layers: grids shaded by value, then points and lines, fitted to the data's bounds
 * (until the user pans or zooms: drag to pan, wheel to zoom, double-click to fit again), under a title.
 * Layers that report isDirty take part in the fit and in the colour scale, which spans the values of them all.
 * Each layer draws twice: in pass 0 (fills) and then 1 (lines and markers). The constructor's flag keeps one scale
 * for x and y, as a map does; without it the data stretches to fill the view, as a chart does.
 */
public class MapView extends JPanel implements ScaleHost
{
	protected static final int MARGIN = 24;
	/** the room the colour legend takes at the right */
	protected static final int LEGEND = 60;

	protected final AnalysisSession session = new AnalysisSession(this);
	protected final ViewTransform2 viewport = new ViewTransform2();
	protected final ColorScale colors = new ColorScale(64);
	protected final boolean equalScale;
	protected String title = "";
	protected boolean panEnabled, zoomEnabled, showLegend, showAxes;
	/** the user has moved the view, so it no longer follows the data's bounds */
	protected boolean zoomed = false;
	protected Point dragFrom;

	public MapView(boolean equalScale)
	{
		this.equalScale = equalScale;
		setPreferredSize(new Dimension(300, 300));
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e)
			{
				dragFrom = e.getPoint();
				toTools(EventType2.MousePressed, e);
			}

			@Override
			public void mouseReleased(MouseEvent e) { toTools(EventType2.MouseReleased, e); }

			@Override
			public void mouseMoved(MouseEvent e) { toTools(EventType2.MouseMoved, e); }

			@Override
			public void mouseDragged(MouseEvent e)
			{
				// A tool that takes the drag consumes it, and the view does not pan. Drags that
				// arrive without a press (dragFrom null) are ignored.
				if (toTools(EventType2.MouseDragged, e) || !panEnabled || dragFrom == null) return;
				viewport.pan(e.getX() - dragFrom.x, e.getY() - dragFrom.y);
				// Moves the anchor, so each pan covers only the step since the last event, not the
				// whole drag.
				dragFrom = e.getPoint();
				zoomed = true;
				repaint();
			}

			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Only clears zoomed; the refit happens in the paint that repaint asks for.
				if (e.getClickCount() == 2) fitToLayers();
				repaint();
			}

			@Override
			public void mouseWheelMoved(MouseWheelEvent e)
			{
				if (!zoomEnabled) return;
				// Each notch scales by 1.25 about the cursor: rotation -1 gives ×1.25, +1 gives
				// ×0.8, and +2 gives ×0.64.
				viewport.zoom(Math.pow(1.25, -e.getWheelRotation()), e.getX(), e.getY());
				zoomed = true;
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addMouseWheelListener(mouse);
		// Without focus the key listener gets nothing; toTools asks for focus on each press.
		setFocusable(true);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e)
			{
				// A KeyEvent has no position, so it carries the last mouse position recorded in
				// toTools.
				session.handleEvent(new MouseEventInfo(EventType2.KeyPressed, e, lastX, lastY, viewport));
			}
		});
	}

	public AnalysisSession getLayers() { return session; }

	public AnalysisSession getLayerGroup() { return session; }

	public AnalysisSession getSession() { return session; }

	public AnalysisSession getCanvas() { return session; }

	public ColorScale getColorScale() { return colors; }

	public void setTitle(String title)
	{
		this.title = title == null ? "" : title;
		repaint();
	}

	/** drag to pan, wheel to zoom */
	public void setNavigationOptions(boolean pan, boolean zoom)
	{
		panEnabled = pan;
		zoomEnabled = zoom;
	}

	public void setOptions(boolean pan, boolean zoom) { setNavigationOptions(pan, zoom); }

	public void setNavigationEnabled(boolean pan, boolean zoom) { setNavigationOptions(pan, zoom); }

	public void setInteractionFlags(boolean pan, boolean zoom) { setNavigationOptions(pan, zoom); }

	/** a colour legend of the value range; axis values along the basemap grid */
	public void setDisplayOptions(boolean legend, boolean axes)
	{
		showLegend = legend;
		showAxes = axes;
		repaint();
	}

	public void setDisplayFlags(boolean legend, boolean axes) { setDisplayOptions(legend, axes); }

	public void setLegendOptions(boolean legend, boolean axes) { setDisplayOptions(legend, axes); }

	/** the view follows the data's bounds again */
	public void fitToLayers() { zoomed = false; }

	@Override
	protected void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);
		// The copy keeps hints, font and stroke changes from leaking into Swing's graphics. A
		// paint failure is logged rather than thrown.
		Graphics2D g = (Graphics2D)graphics.create();
		try {
			paintMap(g, getWidth(), getHeight());
		} catch (Exception e) {
			ErrorLog.log(e);
		} finally {
			g.dispose();
		}
	}

	/** draws the whole map into g, a view of width x height pixels */
	public void paintMap(Graphics2D g, int width, int height)
	{
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		List<RenderableLayer> layers = session.getLayerList();
		Axis xs = new Axis(), ys = new Axis(), values = new Axis();
		for (RenderableLayer layer : layers) {
			// Only dirty layers count towards the bounds and the colour range.
			if (!layer.isDirty(viewMode)) continue;
			layer.expandBounds(xs, ys, viewMode);
			layer.expandRange(values, viewMode);
		}
		// With no values, the colour range keeps its previous span.
		if (!values.isEmpty()) colors.setRange(values.getMin(), values.getMax());
		// The fit uses the width left of the legend, so data stays clear of it. For example, 800
		// px fits into 740.
		viewport.setSize(showLegend ? width - LEGEND : width, height);
		// A zoomed view, or one with no bounds, keeps its last transform.
		if (!zoomed && !xs.isEmpty())
			viewport.fit(xs.getMin(), xs.getMax(), ys.getMin(), ys.getMax(), MARGIN, equalScale);
		// Restored to the full width for the pixel mapping that follows.
		viewport.setSize(width, height);

		boolean inverted = session.getBasemapType() == BasemapType.Inverted;
		Color ink = inverted ? Color.white : Color.darkGray;
		g.setColor(inverted ? Color.black : Color.white);
		g.fillRect(0, 0, width, height);
		// The grid needs bounds and a basemap other than Normal.
		boolean grid = session.getBasemapType() != BasemapType.Normal && !xs.isEmpty();
		if (grid) drawGrid(g, width, height, inverted ? new Color(80, 80, 80) : new Color(220, 220, 220), false);

		LinePainter painter = new LinePainter();
		painter.model = colors;
		painter.viewport = viewport;
		painter.graphics = g;
		painter.plot = viewport;
		for (int pass = 0; pass < 2; pass++) {
			painter.pass = pass;
			painter.phase = pass;
			// Pass 0 draws the fills and pass 1 the lines, so every layer's fills lie under every
			// layer's lines.
			for (RenderableLayer layer : layers) layer.draw(painter, viewMode + pass);
		}
		// Tools draw after both passes, on top of the layers.
		for (Tool tool : session.getTools()) tool.draw(painter);

		g.setColor(ink);
		// Axis values are drawn after the layers, so data never hides them.
		if (grid && showAxes) drawGrid(g, width, height, ink, true);
		if (showLegend && !values.isEmpty()) drawLegend(g, width, height);
		String title = heading();
		if (!title.isEmpty()) {
			g.setFont(g.getFont().deriveFont(Font.BOLD));
			FontMetrics fm = g.getFontMetrics();
			g.setColor(ink);
			// Centred, with its baseline 4 px below the font's ascent.
			g.drawString(title, (width - fm.stringWidth(title)) / 2, fm.getAscent() + 4);
		}
	}

	/** lines of constant x and y at a round step across the view, or their values at the view's foot and left edge */
	protected void drawGrid(Graphics2D g, int width, int height, Color color, boolean values)
	{
		double x0 = viewport.toWorldX(0), x1 = viewport.toWorldX(width);
		double y0 = viewport.toWorldY(height), y1 = viewport.toWorldY(0);
		// About six lines across the longer side. For example, a span of 1300 gives 216.7, which
		// rounds to 500.
		double step = roundStep(Math.max(x1 - x0, y1 - y0) / 6.0);
		g.setColor(color);
		g.setStroke(new BasicStroke(1f));
		// Starts at the first multiple of step at or above the view's left edge.
		for (double x = Math.ceil(x0 / step) * step; x <= x1; x += step) {
			int px = (int)viewport.toPixelX(x);
			if (values) g.drawString(format(x), px + 2, height - 3);
			else g.drawLine(px, 0, px, height);
		}
		for (double y = Math.ceil(y0 / step) * step; y <= y1; y += step) {
			int py = (int)viewport.toPixelY(y);
			if (values) g.drawString(format(y), 2, py - 2);
			else g.drawLine(0, py, width, py);
		}
	}

	/** 1, 2 or 5 times a power of ten, at least span */
	protected static double roundStep(double span)
	{
		double power = Math.pow(10, Math.floor(Math.log10(span)));
		for (double m : new double[] { 1, 2, 5 })
			if (m * power >= span) return m * power;
		// Reached when span exceeds five times the power. For example, 7 gives 10.
		return 10 * power;
	}

	protected static String format(double v)
	{
		// Whole values within 1e15 print as integers ("3", not "3.00"). Others get three
		// significant digits, so 2.5 becomes "2.50".
		return v == Math.rint(v) && Math.abs(v) < 1e15 ? Long.toString((long)v) : String.format("%.3g", v);
	}

	/** a colour bar at the right edge, the range's maximum at its top and minimum at its foot */
	protected void drawLegend(Graphics2D g, int width, int height)
	{
		// The bar is at least 20 px tall on a small view.
		int w = 12, top = MARGIN, h = Math.max(20, height - 2 * MARGIN), left = width - w - 6;
		for (int i = 0; i < h; i++) {
			// Each pixel row samples the value at its centre. With h = 100, row 0 takes max −
			// 0.005 × (max − min).
			g.setColor(colors.getColor(colors.getMax() - (colors.getMax() - colors.getMin()) * (i + 0.5) / h));
			g.drawLine(left, top + i, left + w, top + i);
		}
		g.setColor(Color.darkGray);
		g.drawRect(left, top, w, h);
		FontMetrics fm = g.getFontMetrics();
		String max = format(colors.getMax()), min = format(colors.getMin());
		g.drawString(max, left - 2 - fm.stringWidth(max), top + fm.getAscent());
		g.drawString(min, left - 2 - fm.stringWidth(min), top + h);
	}

	/** the last mouse position, which a key event carries */
	protected int lastX, lastY;

	/** hands a mouse event to the session's tools; true when a tool takes it as its drag */
	protected boolean toTools(EventType2 type, MouseEvent e)
	{
		// Focus is taken on press, so later key events reach the key listener.
		if (type == EventType2.MousePressed) requestFocusInWindow();
		lastX = e.getX();
		lastY = e.getY();
		return session.handleEvent(new MouseEventInfo(type, e, lastX, lastY, viewport));
	}

	/**
	 * The mode in which the view has its layers draw, fit and colour (the pass is added when they draw): 0 (ViewMode.PLAN) for a map;
	 * a section's lane (LaneStackPanel) draws in SectionSurface.modeFirst.
	 */
	public int viewMode = ViewMode.PLAN;

	/** a frame in the colour round the view */
	public void setAccent(Color color) { setBorder(javax.swing.BorderFactory.createLineBorder(color, 2)); }

	public void setFillColor(Color color) { setAccent(color); }

	/** the name of the profile the view shows, as its title */
	public void setProfile(String name) { setTitle(name); }

	public void setToolbarOptions(boolean pan, boolean zoom) { setNavigationOptions(pan, zoom); }

	public void setZoomEnabled(boolean pan, boolean zoom) { setNavigationOptions(pan, zoom); }

	/** the lines that follow the title at the map's head */
	protected String subtitle = "", caption = "";

	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle == null ? "" : subtitle;
		repaint();
	}

	public void setCaption(String caption)
	{
		this.caption = caption == null ? "" : caption;
		repaint();
	}

	/** the title, the subtitle and the caption, those that are set */
	protected String heading()
	{
		StringBuilder text = new StringBuilder(title);
		for (String part : new String[] { subtitle, caption })
			if (!part.isEmpty())
				text.append(text.length() == 0 ? "" : " / ").append(part);
		return text.toString();
	}

	// LwrsWidget's names: its session, and the line over the map

	public AnalysisSession openSession() { return session; }

	public void setStatus(String text) { setTitle(text); }
}
