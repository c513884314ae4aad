import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The flow window (the launch dialog's Synthetic 2D choice): the add-step button offers
 * ActionRegistry's steps by category and appends the chosen one to the flow; the steps stand in a
 * list, the selected one's panel beside it. Run saves every step's settings and runs the flow as
 * a job (TrackScanner) in the progress dialog; the status line tells how it ended.
 */
public class Synthetic2DFrame extends JFrame implements ActionHandler, ActionListener
{
	protected final ActionContext context = new ActionContext(0);
	protected final JButton runButton = new JButton("Run");
	protected final JLabel statusLabel = new JLabel(" ");
	protected final StepPanel stepPanel = new StepPanel(context);
	protected final ScrollPanel steps = new ScrollPanel(context);

	public Synthetic2DFrame()
	{
		setTitle("Synthetic 2D");
		BoxPanel bar = new BoxPanel(Orientation.Horizontal, 5, null);
		bar.addComponent(new ItemPopupButton(context, true, this), 0);
		bar.addComponent(runButton, 0);
		bar.addComponent(statusLabel, 10);
		runButton.addActionListener(this);
		getContentPane().add(bar, BorderLayout.NORTH);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, steps, new JScrollPane(stepPanel));
		split.setDividerLocation(320);
		getContentPane().add(split, BorderLayout.CENTER);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(900, 600);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public ActionContext getContext() { return context; }

	@Override
	public void handleAction(Action action)
	{
		context.add(action);
	}


	/** Run: the flow as a job; its status, and why it failed, in the status line */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		context.commit();
		TrackScanner job = new TrackScanner();
		job.tracks = context;
		job.label = getTitle();
		Config4 config = new Config4();
		config.addLine(job);
		new SettingsDialog(config, getTitle());
		statusLabel.setText(job.label + ": " + job.status + (job.visible ? ": " + job.description : ""));
		steps.repaint();
	}
}
