/** The editor of a PanelRow; its contents lie outside the first commit. */
public class RowEditor
{
}
