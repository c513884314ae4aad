/** The owner of a DragState (a chart's drag); its contents lie outside the first commit. */
public class ChartModel2
{
}
