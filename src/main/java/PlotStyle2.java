import java.awt.Color;
import java.util.ArrayList;

/** How a data set's values are plotted: a series each, by name, with its colour, marker size and shape. */
public class PlotStyle2
{
	public final ArrayList<String> names = new ArrayList<String>();
	public final ArrayList<Color> colors = new ArrayList<Color>();
	public final ArrayList<Integer> sizes = new ArrayList<Integer>();
	public final ArrayList<MarkerShape> shapes = new ArrayList<MarkerShape>();

	public void clear()
	{
		names.clear();
		colors.clear();
		sizes.clear();
		shapes.clear();
	}

	/**
	 * The four lists are parallel, so index i in each describes series i. Adding and clearing all
	 * four together keeps their lengths equal.
	 */
	public void addSeries(String name, Color color, int size, MarkerShape shape)
	{
		names.add(name);
		colors.add(color);
		sizes.add(size);
		shapes.add(shape);
	}
}
