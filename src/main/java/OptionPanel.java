import javax.swing.JPanel;

/** The panel that holds OptionRows; its contents lie outside the first commit. */
public class OptionPanel extends JPanel
{
}
