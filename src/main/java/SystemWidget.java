import javax.swing.JPanel;

/** A widget of the larger program that a menu opens by name; its contents lie outside the first commit. */
public class SystemWidget extends JPanel
{
}
