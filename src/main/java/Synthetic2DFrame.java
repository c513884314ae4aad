import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The flow window (the launch dialog's Synthetic 2D choice): the add-step button offers
 * ActionRegistry's steps by category and appends the chosen one to the flow; the steps stand in a
 * list, the selected one's panel beside it. Run saves every step's settings and runs the flow as
 * a job (TrackScanner) in the progress dialog; the status line tells how it ended. As the larger
 * program's flow host, it gives the steps that have no form for it their input as they are added.
 */
public class Synthetic2DFrame extends JFrame implements ActionHandler, ActionListener
{
	protected final ActionContext context = new ActionContext(0);
	protected final JButton runButton = new JButton("Run");
	protected final JLabel statusLabel = new JLabel(" ");
	protected final StepPanel stepPanel = new StepPanel(context);
	protected final ScrollPanel steps = new ScrollPanel(context);
	/** the traces' header fields: the last SEG-Y scan's mapping, else the SEG-Y defaults */
	protected final FieldSchema fields = new FieldSchema();

	public Synthetic2DFrame()
	{
		setTitle("Synthetic 2D");
		// Defaults first, so Export column has field names before any scan.
		fields.setDefaults();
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

	/** SEG-Y scan is given the files to scan and the header mapping file (none: the defaults), Export column the header field to write */
	@Override
	public void handleAction(Action action)
	{
		try
		{
			if (action instanceof ScanTask)
			{
				for (File file : FileDialogs.chooseFiles(this, "SEG-Y files to scan", true))
					((ScanTask) action).addFileName(file.getPath());
				// Cancel yields an empty array, so an empty path is saved and the defaults are
				// used.
				File[] mapping = FileDialogs.chooseFiles(this, "Header mapping file (Cancel: the SEG-Y defaults)", false);
				((ScanTask) action).saveLastPath(mapping.length == 0 ? "" : mapping[0].getPath());
				if (mapping.length == 0)
					fields.setDefaults();
				else
					fields.load(mapping[0].getPath());
			}
			else if (action instanceof DataExporter)
			{
				String[] names = new String[fields.size()];
				for (int i = 0; i < names.length; i++)
					names[i] = fields.get(i).name;
				// The choices are the fields of the last scan's mapping, or the defaults.
				Object name = JOptionPane.showInputDialog(this, "Header field to write", action.getLabel(), JOptionPane.QUESTION_MESSAGE, null, names, null);
				// Null means the dialog was cancelled, and the step's column stays as it was.
				if (name != null)
					((DataExporter) action).setColumn((String) name);
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		// Outside the try, so the step is added even when its dialog failed.
		context.add(action);
	}

	/** Run: the flow as a job; its status, and why it failed, in the status line */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Commit before the job is built, so it runs with every step's saved settings.
		context.commit();
		TrackScanner job = new TrackScanner();
		job.tracks = context;
		job.label = getTitle();
		Config4 config = new Config4();
		config.addLine(job);
		new SettingsDialog(config, getTitle());
		// The status is read as soon as the dialog returns, so the job must have ended by then.
		statusLabel.setText(job.label + ": " + job.status + (job.visible ? ": " + job.description : ""));
		steps.repaint();
	}
}
