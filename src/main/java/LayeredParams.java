import java.awt.Color;
import java.io.File;

/**
 * A new layered model's parameters (ModelDialog): the azimuth of its lines (radians) and its bin size along them (m), with
 * its picks' model. On the map it draws its frame over the project's stations and a line across it at each bin.
 */
public class LayeredParams implements RenderableLayer
{
	public static final String FILE_NAME = "model.lay";

	public double angle, rate;
	public String name = "";
	protected LayeredModel model;
	/**
	 * Fixed at construction, so a later change to angle does not move it. draw reads indices 0 and
	 * 2 as the start and extent along the lines, and 1 and 3 as the start and extent across them.
	 */
	protected final double[] frame;

	public LayeredParams(double angle, double rate)
	{
		this.angle = angle;
		this.rate = rate;
		frame = EikonalModel.frame(angle);
	}

	public void setModel(LayeredModel model) { this.model = model; }

	public LayeredModel getModel() { return model; }

	/** names the model and saves it into its folder of the project's layered models */
	public void setName(String name) throws Exception
	{
		this.name = name;
		File folder = new File(AppContext3.getInstance().getLayeredModelFolder(), name);
		// The folder is made even when there is no model to save.
		folder.mkdirs();
		if (model != null)
			model.save(new File(folder, FILE_NAME).getPath());
	}

	@Override
	public boolean isDirty(int pass) { return false; }

	@Override
	public int getPriority(int pass) { return 1; }

	@Override
	public void draw(LinePainter painter, int pass)
	{
		// Draws only in pass 1.
		if (painter.pass != 1)
			return;
		painter.graphics.setColor(Color.blue);
		PolygonShape outline = EikonalModel.outline(angle, frame);
		outline.color = Color.blue;
		outline.draw(painter, pass);
		// rate must be positive, since the loop steps by it. It starts at rate, so no line lies on
		// the frame's edge.
		for (double u = rate; u < frame[2]; u += rate)
		{
			double[] a = EikonalModel.toMap(angle, frame[0] + u, frame[1]), b = EikonalModel.toMap(angle, frame[0] + u, frame[1] + frame[3]);
			painter.drawLine(a[0], a[1], b[0], b[1]);
		}
	}

	@Override
	public void expandRange(Axis range, int pass) { }

	@Override
	public void expandBounds(Axis x, Axis y, int pass) { }
}
