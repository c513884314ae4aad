import javax.swing.JPanel;

/** A status panel of a trace view; its StatusEntries are the values it shows. */
public class StatusPanel extends JPanel
{
}
