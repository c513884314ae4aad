import javax.swing.JDialog;

/** A plain dialog of the larger program; its contents lie outside the first commit. */
public class Dialog extends JDialog
{
	public Dialog()
	{
		setTitle("Dialog");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(400, 300);
		setLocationRelativeTo(null);
		// The dialog shows itself on construction; callers need not call setVisible.
		setVisible(true);
	}
}
