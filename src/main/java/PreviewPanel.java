/*
 * Paints every row of the primary and secondary station tables as a 6-pixel dot, after rotating
 * and tilting its X, Y and elevation into a 2D view. paintComponent first projects all rows while
 * three Axis objects collect the horizontal, vertical and elevation extents. It then fits those
 * extents to the panel with one scale and colours each dot from a 64-step ColorScale. A selection
 * change on the context only schedules a repaint, so each paint reads the current view settings
 * and tables afresh.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A preview of the program's view settings (AppContext's): the project's stations seen from the view's angle and tilt (from above
 * when the angle is off), coloured by elevation within the value limits where they are on. It is drawn again when its context changes.
 */
public class PreviewPanel extends JPanel implements Listener
{
	protected final ActionContext context;

	public PreviewPanel(ActionContext context)
	{
		this.context = context;
		context.addListener(this);
		setPreferredSize(new java.awt.Dimension(300, 200));
	}

	@Override
	public void onSelectionChanged(Object sender, Object arg) { repaint(); }

	@Override
	protected void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);
		try
		{
			Graphics2D g = (Graphics2D) graphics;
			g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());
			ViewSettings view = AppContext.getInstance().getViewSettings();
			AppContext3 app = AppContext3.getInstance();
			// When the view or its angle is off, angle 0 and tilt π/2 give a plan view: cos(π/2)≈0
			// drops z, so the dot sits at (x, y).
			double angle = view.enabled && view.angleEnabled ? view.angle : 0, tilt = view.enabled && view.angleEnabled ? view.tilt : Math.PI / 2;
			java.util.ArrayList<double[]> points = new java.util.ArrayList<double[]>();
			Axis u = new Axis(), v = new Axis(), values = new Axis();
			for (DataTable table : new DataTable[] { app.getPrimaryTable(), app.getSecondaryTable() })
				for (int row = 0; table != null && row < table.getRowCount(); row++)
				{
					double x = table.getDouble(row, table.getColumnIndex(AppContext3.X)), y = table.getDouble(row, table.getColumnIndex(AppContext3.Y));
					double z = table.getDouble(row, table.getColumnIndex(AppContext3.ELEVATION));
					// Rotates the map point by the angle: "across" becomes the horizontal screen
					// axis and "depth" the axis that the tilt then folds into height.
					double across = x * Math.cos(angle) - y * Math.sin(angle), depth = x * Math.sin(angle) + y * Math.cos(angle);
					double[] p = { across, depth * Math.sin(tilt) + z * Math.cos(tilt), z };
					points.add(p);
					u.include(p[0]);
					v.include(p[1]);
					values.include(z);
				}
			// With no rows the panel stays plain white; this also keeps the empty Axis extents out
			// of the scale.
			if (points.isEmpty())
				return;
			ColorScale colors = new ColorScale(64);
			// Enabled value limits fix the colour range; otherwise the range is the elevations
			// actually found.
			colors.setRange(view.enabled && view.limitEnabled ? view.limitMin : values.getMin(), view.enabled && view.limitEnabled ? view.limitMax : values.getMax());
			// Keeps 10 px of margin on each side, and one scale keeps the aspect ratio; 1e-9 stops
			// a division by zero when all points share a coordinate.
			double scale = Math.min((getWidth() - 20) / Math.max(1e-9, u.getMax() - u.getMin()), (getHeight() - 20) / Math.max(1e-9, v.getMax() - v.getMin()));
			for (double[] p : points)
			{
				// Clamps the elevation so that values outside the limits take the end colours.
				g.setColor(colors.getColor(Math.max(colors.getMin(), Math.min(colors.getMax(), p[2]))));
				// Screen y grows downward, so height is subtracted from the bottom margin; -3
				// centres the 6-pixel dot.
				g.fillOval(10 + (int) ((p[0] - u.getMin()) * scale) - 3, getHeight() - 10 - (int) ((p[1] - v.getMin()) * scale) - 3, 6, 6);
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
}
