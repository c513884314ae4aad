/** The hint line of a trace view: a status panel shown when the view has hints. */
public class HintPanel extends StatusPanel
{
}
