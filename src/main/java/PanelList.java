/** The list that holds PanelRows; its contents lie outside the first commit. */
public class PanelList
{
}
