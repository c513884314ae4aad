/*
 * Label display settings, defaulting to empty text, red, size 9 and an X marker.
 */
import java.awt.Color;

public class LabelStyle {
    public String label = "";
    public Color color = Color.RED;
    public int size = 9;
    public MarkerShape shape = MarkerShape.X;
}
