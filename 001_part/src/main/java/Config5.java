import javax.swing.JPanel;

/** The sequence tab of LwrsWidget. */
public class Config5 extends JPanel
{
	/** debug counter read by FlagLabel; nothing sets it */
	public static int counter;
}
