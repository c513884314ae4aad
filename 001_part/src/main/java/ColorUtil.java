import java.awt.BasicStroke;
import java.awt.Stroke;

/** Colours and strokes that render layers share. */
public class ColorUtil
{
	/** the stroke of overlay curves */
	public static final Stroke stroke = new BasicStroke(1.5f);
}
