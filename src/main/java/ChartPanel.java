/** The owner of PanelEntries (a chart's sub-panels); its contents lie outside the first commit. */
public class ChartPanel
{
}
