/*
 * Paints the rules' data sets as coloured cells in rule order, and a style that is itself a layer
 * draws itself too. On pass 0 each record fills a column one index wide, and each sample fills a
 * cell one step tall centred on its sample time, coloured by the scale. expandBounds and
 * expandRange report those same cells and every sample value.
 */
import java.util.ArrayList;
import java.util.Comparator;

/**
 * A layer drawn by its rules in their order: a rule whose style is a layer itself draws so; another
 * draws its style's data set as a section (a column a record, its samples up from the first, coloured
 * by the scale) in the layer's own transform.
 */
public class BackgroundLayer implements RenderableLayer
{
	protected final ViewTransform2 transform;
	protected final ColorScale scale;
	protected final ArrayList<StyleRule> rules = new ArrayList<StyleRule>();

	public BackgroundLayer(ViewTransform2 transform, ColorScale scale)
	{
		this.transform = transform;
		this.scale = scale;
	}

	public ArrayList<StyleRule> getRules() { return rules; }

	@Override
	public void draw(LinePainter painter, int pass)
	{
		// The rules are sorted again on each draw, so rules changed through getRules still draw in
		// order; List.sort is stable, so equal orders keep their sequence.
		rules.sort(Comparator.comparingInt(rule -> rule.order));
		for (StyleRule rule : rules)
		{
			DataSet2 data = rule.style.getDataSet();
			if (rule.style instanceof RenderableLayer)
				((RenderableLayer) rule.style).draw(painter, pass);
			for (int i = 0; pass == 0 && data != null && i < data.size(); i++)
			{
				SignalBuffer signal = data.get(i).getSignal();
				float[] values = new float[signal.size()];
				signal.copyTo(values);
				// Record i spans i-0.5 to i+0.5, so index 3 covers 2.5 to 3.5 in x.
				int x0 = (int) transform.toPixelX(i - 0.5), x1 = (int) transform.toPixelX(i + 0.5);
				for (int k = 0; k < values.length; k++)
				{
					int y0 = (int) transform.toPixelY((k + 0.5) * signal.getStep()), y1 = (int) transform.toPixelY((k - 0.5) * signal.getStep());
					painter.graphics.setColor(scale.getColor(values[k]));
					// Each cell is at least one pixel wide and tall, so small cells still show;
					// the min of y0 and y1 covers a y axis that runs either way.
					painter.graphics.fillRect(x0, Math.min(y0, y1), Math.max(1, x1 - x0), Math.max(1, Math.abs(y1 - y0)));
				}
			}
		}
	}

	@Override
	public void expandBounds(Axis x, Axis y, int pass)
	{
		for (StyleRule rule : rules)
			for (int i = 0; rule.style.getDataSet() != null && i < rule.style.getDataSet().size(); i++)
			{
				SignalBuffer signal = rule.style.getDataSet().get(i).getSignal();
				x.include(i - 0.5);
				x.include(i + 0.5);
				y.include(-0.5 * signal.getStep());
				y.include((signal.size() - 0.5) * signal.getStep());
			}
	}

	@Override
	public void expandRange(Axis values, int pass)
	{
		for (StyleRule rule : rules)
			for (int i = 0; rule.style.getDataSet() != null && i < rule.style.getDataSet().size(); i++)
			{
				SignalBuffer signal = rule.style.getDataSet().get(i).getSignal();
				float[] samples = new float[signal.size()];
				signal.copyTo(samples);
				for (float sample : samples)
					values.include(sample);
			}
	}

	@Override
	public boolean isDirty(int pass) { return true; }

	@Override
	public int getPriority(int pass) { return 0; }
}
