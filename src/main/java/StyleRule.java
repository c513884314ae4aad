/** A rule of a BackgroundLayer: the style it draws (its data set, or a layer of its own) and its place in the drawing order. */
public class StyleRule
{
	public EditState style;
	public int order;
}
