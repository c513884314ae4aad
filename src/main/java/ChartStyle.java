/** The owner of LegendEntries (a chart's legend); its contents lie outside the first commit. */
public class ChartStyle
{
}
