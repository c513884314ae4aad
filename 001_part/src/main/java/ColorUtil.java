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
}
