import java.awt.Color;

/**
 * A Picks tab of LwrsWidget: the semblance of the chosen point (velocity across, time up) with its picks;
 * a click on it adds a pick there to the point, which ChartSeries saves. Its listener hears of each pick.
 */
public class PickPanel extends SequencePanel implements Listener, RenderableLayer
{
	/**
	 * One Handle serves every click; worldX and worldY hold the position of the latest click.
	 */
	protected final Handle clicks = new Handle(1);

	public PickPanel(SharedState settings, Listener listener, ActionContext controller)
	{
		super(settings, listener, controller);
		clicks.addListener(this);
	}

	@Override
	protected void addLayers(AnalysisSession session, int point) throws Exception
	{
		HeaderInfo info = section.getHeaderInfo();
		float[][] semblance = info.isValid() ? info.getSemblance(point) : null;
		// Without a valid header, semblance values or velocities, only the picks layer and the
		// click tool are added.
		if (semblance != null && semblance.length > 0 && info.velocityCount > 0)
		{
			// semblance[k][m] is level k, velocity m; the grid is indexed velocity first, hence
			// set(m, k).
			Grid grid = new Grid(info.velocityCount, info.getCount());
			for (int k = 0; k < semblance.length; k++)
				for (int m = 0; m < semblance[k].length; m++)
					grid.set(m, k, semblance[k][m]);
			grid.setOrigin(info.getVelocity(0), info.getLevel(0));
			// Cell size comes from the first two velocities and levels, e.g. velocities 1500 and
			// 1525 give 25.
			grid.setCellSize(info.getVelocity(1) - info.getVelocity(0), info.getLevel(1) - info.getLevel(0));
			session.addLayer(grid, 0);
		}
		session.addLayer(this, 1);
		session.addTool(clicks);
	}

	/** a click: a pick at its time and velocity */
	@Override
	public void onSelectionChanged(Object sender, Object arg)
	{
		if (section == null || getPoint() < 0)
			return;
		// The time is kept as is and the velocity is rounded to an int. The table is saved after
		// every click.
		section.getSampleTable().getEntry(getPoint()).add(clicks.worldY, (int) Math.round(clicks.worldX));
		section.getSampleTable().save();
		view.repaint();
		// The listener receives the point index as its argument.
		notifier.fire(this, getPoint());
	}

	@Override
	public void draw(LinePainter painter, int pass)
	{
		// Picks are drawn only in pass 1, as 7 px white squares centred on each velocity and time.
		if (pass != 1 || section == null || getPoint() < 0)
			return;
		Profile2 picks = section.getSampleTable().getEntry(getPoint());
		painter.graphics.setColor(Color.white);
		for (int j = 0; j < picks.count(); j++)
		{
			int x = (int) painter.viewport.toPixelX(picks.getSample(j).index), y = (int) painter.viewport.toPixelY(picks.getSample(j).value);
			painter.graphics.fillRect(x - 3, y - 3, 7, 7);
		}
	}

	@Override
	public boolean isDirty(int pass) { return true; }

	@Override
	public int getPriority(int pass) { return 1; }

	@Override
	public void expandRange(Axis axis, int pass) { }

	@Override
	public void expandBounds(Axis x, Axis y, int pass) { }
}
