/** The owner of PanelModels (a pick widget's models); its contents lie outside the first commit. */
public class BasicPickWidget_MultipleProfilePanel
{
}
