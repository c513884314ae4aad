import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Draws its colour scale across its width, from the lower to the upper limit, and marks
 * the scale's range while the scale is active (it starts off). A drag sets the range: the listener's
 * updateFields hears each step, and onNotify the release.
 */
public class ChartView extends JPanel
{
	protected final ColorScale scale = new ColorScale(64);
	protected final DataListener listener;
	protected double dragStart;

	public ChartView(DataListener listener)
	{
		this.listener = listener;
		// Inactive at first: drags change nothing and no range is drawn until the scale is
		// activated.
		scale.setActive(false);
		setPreferredSize(new Dimension(200, 40));
		MouseAdapter mouse = new MouseAdapter()
		{
			// The press records the start even while inactive, so a drag begun after activation
			// still has a start.
			@Override public void mousePressed(MouseEvent e) { dragStart = valueAt(e.getX()); }

			@Override public void mouseDragged(MouseEvent e)
			{
				if (!scale.isActive())
					return;
				double value = valueAt(e.getX());
				// Ordering the ends lets a drag to the left give the same range as one to the
				// right.
				scale.setRange(Math.min(dragStart, value), Math.max(dragStart, value));
				repaint();
				if (listener != null)
					listener.updateFields(ChartView.this);
			}

			@Override public void mouseReleased(MouseEvent e)
			{
				// The release is reported only while active and only with a listener set.
				if (scale.isActive() && listener != null)
					listener.onNotify(ChartView.this);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public ColorScale getScale() { return scale; }

	/** the value at x, between the scale's limits */
	protected double valueAt(int x)
	{
		// Maps 0 to width-1 onto 0 to 1, clamped: at width 201, x 50 gives 0.25. Using max(1, ...)
		// avoids dividing by zero at widths 0 and 1.
		double f = Math.max(0, Math.min(1, x / (double) Math.max(1, getWidth() - 1)));
		return scale.getLowerLimit() + f * (scale.getUpperLimit() - scale.getLowerLimit());
	}

	protected int xOf(double value)
	{
		double span = scale.getUpperLimit() - scale.getLowerLimit();
		// A zero span divides by 1, so every value maps to x 0 instead of NaN.
		return (int) Math.round((value - scale.getLowerLimit()) / (span == 0 ? 1 : span) * (getWidth() - 1));
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int w = getWidth(), h = getHeight();
		for (int x = 0; x < w; x++)
		{
			g.setColor(scale.getColor(valueAt(x)));
			g.drawLine(x, 0, x, h - 1);
		}
		if (!scale.isActive())
			return;
		int left = xOf(scale.getMin()), right = xOf(scale.getMax());
		g.setColor(Color.black);
		// Two rectangles, the inner one a pixel in on each side, give a two-pixel frame.
		g.drawRect(left, 0, Math.max(0, right - left), h - 1);
		g.drawRect(left + 1, 1, Math.max(0, right - left - 2), h - 3);
	}
}
