import javax.swing.JPanel;

/** The left panel of a trace view (PanelGroup's). */
public class LeftPanel extends JPanel
{
}
