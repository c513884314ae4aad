import javax.swing.JPanel;

/** A widget of the larger program that the Widgets menu opens by name; its contents lie outside the first commit. */
public class StackProfileCompositeWidget extends JPanel
{
}
