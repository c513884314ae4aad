import javax.swing.JTabbedPane;

/** The tabs of a query screen's option pages. */
public class TabPanel extends JTabbedPane
{
}
