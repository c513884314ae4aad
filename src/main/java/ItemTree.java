import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * The polygon tool of a map: while enabled, each left click adds a vertex at its world position and a
 * double click closes the polygon (complete when it has three vertices or more) and tells the listeners.
 * A click after a closed polygon starts a new one.
 */
public class ItemTree extends Tool
{
	public boolean enabled;
	/** vertices are being added */
	public boolean editing;
	/** the polygon was closed */
	public boolean complete;
	public Color color = Color.orange;
	protected final ArrayList<double[]> points = new ArrayList<double[]>();

	public ItemTree() { this(false); }

	public ItemTree(boolean enabled) { this.enabled = enabled; }

	public int getPointCount() { return points.size(); }

	public double getX(int i) { return points.get(i)[0]; }

	public double getY(int i) { return points.get(i)[1]; }

	@Override
	public void handleEvent(MouseEventInfo info)
	{
		try {
			changed = false;
			if (!enabled || info.type != EventType2.MousePressed || info.event.getButton() != MouseEvent.BUTTON1) return;
			// A closed polygon is cleared first, so this press begins a new one.
			if (complete) reset();
			// The first press of a double click arrives with count 1 and already added a vertex;
			// only the second press closes.
			if (info.event.getClickCount() >= 2) {
				editing = false;
				complete = points.size() >= 3;
				// Fewer than three vertices are discarded, and listeners are told either way.
				if (!complete) points.clear();
				changed = true;
				fire(this, null);
				return;
			}
			// Stored in world coordinates, so vertices stay put when the view changes.
			points.add(new double[] { info.view.toWorldX(info.x), info.view.toWorldY(info.y) });
			editing = true;
			changed = true;
		} catch (Exception e) { ErrorLog.log(e); }
	}

	@Override
	public void draw(LinePainter painter)
	{
		try {
			painter.graphics.setColor(color);
			painter.graphics.setStroke(ColorUtil.stroke);
			int n = points.size();
			for (int i = 1; i < n; i++) painter.drawLine(getX(i - 1), getY(i - 1), getX(i), getY(i));
			// The closing edge runs from the last vertex back to the first; complete guarantees n
			// is at least 3.
			if (complete) painter.drawLine(getX(n - 1), getY(n - 1), getX(0), getY(0));
		} catch (Exception e) { ErrorLog.log(e); }
	}

	@Override
	public void reset()
	{
		points.clear();
		editing = complete = changed = false;
	}
}
