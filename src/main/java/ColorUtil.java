import java.awt.BasicStroke;
import java.awt.Stroke;

/** Colours and strokes that render layers share. */
public class ColorUtil
{
	/** the stroke of overlay curves */
	public static final Stroke stroke = new BasicStroke(1.5f);

	/** the stroke of markers and segments */
	public static final Stroke defaultStroke = new BasicStroke(1f);
	/** the stroke of grid lines */
	public static final Stroke gridStroke = new BasicStroke(1f);

	/** the stroke of a section's line on a map */
	public static final Stroke sectionStroke = new BasicStroke(3f);

	/** a light tint of the colour, half way to white */
	public static java.awt.Color toAccent(java.awt.Color color)
	{
		// Averages each channel with 255 (red 100 becomes 177); the result is always opaque.
		return new java.awt.Color((color.getRed() + 255) / 2, (color.getGreen() + 255) / 2, (color.getBlue() + 255) / 2);
	}

	public static java.awt.Color adjust(java.awt.Color color) { return toAccent(color); }
}
