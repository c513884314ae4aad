/*
 * Shared constant AWT colors given as RGB values, where LIGHT_GRAY and PALE_GRAY hold identical
 * values.
 */
import java.awt.Color;

///////////////////////////////////////////////////////
// Colors used in the GUI
public class UiColors
{
    public static final Color WHITE = new Color(255, 255, 255);
    public static final Color LIGHT_GRAY = new Color(222, 222, 222);
    /**
     * Black at alpha 100 of 255, about 39% opaque, so content beneath shows through.
     */
    public static final Color SHADOW = new Color(0, 0, 0, 100);
    public static final Color OVERLAY = new Color(0, 0, 0, 100);
    public static final Color PALE_GRAY = new Color(222, 222, 222);
    public static final Color LIGHT_RED = new Color(255, 128, 128);
    public static final Color GRAY = new Color(188, 188, 188);
}
