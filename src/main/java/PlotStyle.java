/** The style of a SessionSettings' plot; its contents lie outside the first commit. */
public class PlotStyle
{
}
