/** The owner of LegendEntry2s (a palette's colours by value); its contents lie outside the first commit. */
public class Palette
{
}
