/*
 * Draws data.values as a bar chart on a log10 y-axis, stores each bar's centre x in barX while
 * painting, and on mouse movement picks the bar nearest the pointer into hoverIndex and fires a
 * change through dispatcher. Painting and hovering share barX and ready: ready turns true only
 * after a full paint, so mouse moves before that, or after a paint with no data or a failure, do
 * nothing.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class PickHistogramCanvas extends JPanel implements MouseMotionListener 
{	
	public StoredData		data = null;
	public boolean			ready = false;
	public int[]			barX = new int[100];
	public Color			background;
	public ChangeNotifier dispatcher = new ChangeNotifier();
	public int	hoverIndex = 0;
	final PickHistogramWidget widget;

public PickHistogramCanvas(PickHistogramWidget _widget)
{
	widget = _widget;		
	addMouseMotionListener(this);
	if (AppContext3.state!=0) DebugFlags.enabled = !DebugFlags.enabled;
}

@Override
public void mouseDragged(MouseEvent ev)
{
}

// when mouse moves, find the closest bar to the position
// of the pointer, fire a Changed() at all the listeners
@Override
public void mouseMoved(MouseEvent ev)
{
	try {
		if (!ready) return;
		hoverIndex = 0;
		int closest = 100000;
		// Scans every barX entry; the strict less-than keeps the lower index on ties, and
		// hoverIndex falls back to 0.
		for (int i=0; i<barX.length; i++)
			if (Math.abs(ev.getX() - barX[i]) < closest) {
				closest = Math.abs(ev.getX() - barX[i]);
				hoverIndex = i;
			}
		dispatcher.fireChanged(this, null);
	} catch (Exception e) { ErrorLog.report(e); }
}

@Override
public void paintComponent(Graphics g)
{
	try {
	// Cleared first so a paint that returns early or throws leaves hovering disabled.
	ready = false;
	Dimension size = getSize();
	Graphics2D g2 = (Graphics2D)g;
			g2.setColor(background);
		g2.fillRect(0,0, size.width, size.height);
	if (data == null) return;
	// Axes
	int	MARGIN_RIGHT = 90, MARGIN_BOTTOM = 40;
	int X_AXIS = size.height - MARGIN_BOTTOM;
	// Example: width 590 and 10 values give width 50, bar_width 47 (already odd), edge 23; the
	// minimum width 5 gives bar_width 2, bumped to 3, edge 1.
	int width = Math.max((size.width - MARGIN_RIGHT) / data.values.length, 5);
	int bar_width = width - 3;
		if (bar_width%2==0) bar_width++;
	int edge = bar_width / 2;
	int sep_width = width - bar_width;
	int max = data.getMaxValue();
	// Tick values, y axis
	int value_at_axis = 10;
	while (max > value_at_axis) value_at_axis *= 10;
	// top works out to 7, so mul is negative and larger counts go up: with base 353 and
	// value_at_axis 1000, mul is about -115.3 and a count of 100 lands at y 122.
	int base = X_AXIS - 7, top = base + 7 - base;
	double mul  =  (top-base) / (Math.log10(value_at_axis));
	double add = base;
	int h = g2.getFontMetrics().getHeight();
	for (int inc = 1; inc <= value_at_axis; inc *= 10) {
		int y = (int)(Math.log10(inc)*mul+add);
		g.setColor(Color.LIGHT_GRAY);
			g.drawLine(MARGIN_RIGHT, y, size.width, y);
		String s = Integer.toString(inc);
		int w = g2.getFontMetrics().stringWidth(s);;
			g2.setColor(Color.black);
				g2.drawString(s, MARGIN_RIGHT - w-3, y+4);
	}
	// Axis lines
	g.setColor(Color.LIGHT_GRAY);
		g.drawLine(MARGIN_RIGHT,0, MARGIN_RIGHT,X_AXIS);
			g.drawLine(MARGIN_RIGHT,X_AXIS, size.width,X_AXIS);
	// Bars
	if (barX.length != data.values.length) barX = new int[data.values.length];
	int x = MARGIN_RIGHT+1 + width / 2;
	int written = -9999;
	for (int i=0; i<data.values.length; i++, x+=width) {
		// Save the position
			barX[i] = x;
		// Draw the bar
		if (data.values[i] >= 1) {
			int top_y = (int)(Math.log10(data.values[i])*mul + add);
				g2.setColor(Color.BLUE);
			for (int j=-edge; j<=edge; j++)
				g.drawLine(x+j, X_AXIS, x+j, top_y);
		}
		// Draw the x-axis text
		String text = Integer.toString(i + 1);
		int textwidth = g2.getFontMetrics().stringWidth(text);
		int textleft = x-(textwidth / 2);
		// written holds the last label's right edge plus 12 pixels; overlapping labels are
		// dropped, and -9999 lets the first always draw.
		if (textleft > written) {
				g2.setColor(Color.black);
					g2.drawString(text, x-(textwidth / 2), X_AXIS + 2 + h);
			written = textleft + textwidth + 12;
		}
	}
	// Data description
	g2.setColor(Color.black);
	g2.drawString(title, size.width / 2, size.height - 3);
	ready = true;
	} catch (Exception e) { ErrorLog.report(e); }
}

	private static final String title = decode("\u0016,cJ\u0016&cfA\u0010u!\u007fJ");
	
	// Each character is XOR-ed with a key cycling over five values
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 85; break;
				case 1: key = 67; break;
				case 2: key = 22; break;
				case 3: key = 36; break;
				default: key = 98; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	}
