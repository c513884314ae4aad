import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * ComparePane's view of two saved sections, each pane a LayerConfig: side by side, or one at a time
 * (Toggle: the shown pane). range is the colour scale of both: over its range when active (ComparePane's
 * fixed range), else over the values of both panes.
 */
public class DiffView extends JPanel
{
	public ViewMode viewMode = ViewMode.Toggle;
	public int shownPane = ComparePane.LEFT_INDEX;
	/**
	 * One scale shared by both panes, so their colours compare.
	 */
	public final ColorScale range = new ColorScale(64);
	protected final ViewTransform2[] transforms = { new ViewTransform2(), new ViewTransform2() };
	protected final LayerConfig[] panes;

	public DiffView(ComparePane owner)
	{
		panes = new LayerConfig[] { new LayerConfig(owner, range, transforms[0]), new LayerConfig(owner, range, transforms[1]) };
		// Inactive, so paint sets its limits from both panes' values each time.
		range.setActive(false);
		setBackground(Color.white);
	}

	public void setPane(int index, String caption, DataSet2 data)
	{
		panes[index].name = caption == null ? "" : caption;
		panes[index].style.setDataSet(data);
	}

	public void clear()
	{
		for (int i = 0; i < panes.length; i++)
			setPane(i, null, null);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);
		Axis values = new Axis();
		for (LayerConfig pane : panes)
			pane.layer.expandRange(values, 0);
		// An active range keeps its fixed limits; otherwise the limits span both panes, even in
		// Toggle when only one is shown.
		if (!values.isEmpty() && !range.isActive())
			range.setLimits(values.getMin(), values.getMax());
		int[] shown = viewMode == ViewMode.SideBySide ? new int[] { 0, 1 } : new int[] { shownPane };
		// Side by side, each pane gets half the width; Toggle gives the shown pane all of it.
		int width = getWidth() / shown.length;
		for (int n = 0; n < shown.length; n++)
		{
			LayerConfig pane = panes[shown[n]];
			Graphics2D g = (Graphics2D) graphics.create(n * width, 0, width, getHeight());
			Axis xs = new Axis(), ys = new Axis();
			pane.layer.expandBounds(xs, ys, 0);
			transforms[shown[n]].setSize(width, getHeight());
			// An empty pane keeps its previous fit.
			if (!xs.isEmpty())
				transforms[shown[n]].fit(xs.getMin(), xs.getMax(), ys.getMin(), ys.getMax(), 20, false);
			LinePainter painter = new LinePainter();
			painter.graphics = g;
			painter.viewport = transforms[shown[n]];
			painter.model = range;
			for (int pass = 0; pass < 2; pass++)
			{
				painter.pass = pass;
				pane.layer.draw(painter, pass);
			}
			g.setColor(Color.black);
			g.drawString(pane.name, 8, 16);
			g.dispose();
		}
	}
}
