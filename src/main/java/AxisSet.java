/** The axes of a trace view (PanelGroup's); its contents lie outside the first commit. */
public class AxisSet
{
}
