/*
 * Plain mutable holder of one marker's drawing settings, defaulting to an unlabeled, unselected
 * red filled oval of size 9.
 */
import java.awt.Color;

public class PointMarker 
{
	public String text = "";
	public Color color = Color.RED;
	public int size = 9;
	public MarkerShape shape = MarkerShape.FilledOval;
	public boolean selected = false;
	public boolean highlighted = false;
}
