import javax.swing.JPanel;

/** The side bar of a trace view (ViewControls'). */
public class SideBar extends JPanel
{
}
