/*
 * Draws a frame four pixels wide, in its colour, round the view on pass 1 while both active and
 * visible; it is never dirty and adds nothing to range or bounds.
 */
import java.awt.BasicStroke;
import java.awt.Color;

/** A layer that marks its view while active: a frame round the view. */
public class AxisState extends EditState implements RenderableLayer
{
	public boolean active = false;
	public boolean visible = true;
	public Color color = Color.orange;

	@Override
	public boolean isDirty(int pass) { return false; }

	@Override
	public int getPriority(int pass) { return 1; }

	@Override
	public void draw(LinePainter painter, int pass)
	{
		if (painter.pass != 1 || !active || !visible) return;
		painter.graphics.setColor(color);
		painter.graphics.setStroke(new BasicStroke(4f));
		// The inset of 2 and the size less 5 keep the wide stroke inside the view's edges.
		painter.graphics.drawRect(2, 2, painter.viewport.getViewWidth() - 5, painter.viewport.getViewHeight() - 5);
	}

	@Override
	public void expandRange(Axis range, int pass) { }

	@Override
	public void expandBounds(Axis x, Axis y, int pass) { }
}
