/*
 * Pairs an integer value with a Color for its owning Palette; the defaults are -9999 and black.
 */
import java.awt.Color;

public class LegendEntry2
{
    public int value = -9999;
    public Color color = Color.black;

    final Palette owner;

    protected LegendEntry2(Palette o)
    {
        owner = o;
    }
}
