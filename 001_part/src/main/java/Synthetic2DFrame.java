import javax.swing.JFrame;

/** The window of the synthetic 2D tool; its contents lie outside the first commit. */
public class Synthetic2DFrame extends JFrame
{
	public Synthetic2DFrame()
	{
		setTitle("Synthetic 2D");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(900, 600);
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
