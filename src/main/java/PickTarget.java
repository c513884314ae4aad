/** What a PlotRenderer picks into; its contents lie outside the first commit. */
public class PickTarget
{
}
