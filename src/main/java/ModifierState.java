import javax.swing.JComponent;

/** The owner of a SessionSettings: the content it attaches to; its contents lie outside the first commit. */
public class ModifierState
{
	/** debug level read by SessionSettings; nothing sets it */
	public static int level;

	/**
	 * The component this state belongs to; it may stay null.
	 */
	public JComponent content;
}
