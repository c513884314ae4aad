/*
 * Lists each line of each project folder in the work directory as project/line, sorted, and on
 * Merge fills config with one LineCopy per selected line into the named new project. The
 * constructor shows the dialog modally, so it returns only after the dialog closes; config and
 * projectName stay null unless Merge passed its checks.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** Merges lines of the projects in the work directory into a new project: the jobs that copy them. Modal. */
public class MergeDialog extends JDialog implements ActionListener
{
	/** the copy jobs, null when the user cancelled */
	public Config4 config;
	public String projectName;

	protected final JList<String> lineList;
	protected final JTextField nameField = new JTextField();
	protected final JLabel statusLabel = new JLabel(" ");
	protected final JButton mergeButton, cancelButton;

	public MergeDialog()
	{
		ArrayList<String> lines = new ArrayList<String>();
		// listFiles gives null when the work directory cannot be listed, and the next check guards
		// against that.
		File[] projects = new File(AppContext.getWorkDirectory()).listFiles(File::isDirectory);
		if (projects != null)
			for (File project : projects)
				for (TraceLine line : TraceLine.loadAll(project.getPath()))
					lines.add(project.getName() + "/" + line.name);
		lines.sort(null);
		lineList = new JList<String>(lines.toArray(new String[0]));

		BoxPanel panel = new BoxPanel(Orientation.Vertical, 3, null);
		panel.addComponent(new JLabel("The lines to merge"), 0);
		panel.addComponent(new JScrollPane(lineList), 10);
		panel.addLabeled(new JLabel("New project"), 0, nameField, 10);
		panel.addComponent(statusLabel, 0);
		BoxPanel row = panel.addBox(Orientation.Horizontal, 3, null, 0);
		row.addFiller(10);
		mergeButton = row.addButton("Merge", this, 0);
		cancelButton = row.addButton("Cancel", this, 0);

		getContentPane().add(panel, BorderLayout.CENTER);
		setTitle("Merge lines into a new project");
		setSize(500, 450);
		setLocationRelativeTo(null);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == mergeButton)
		{
			String name = nameField.getText().trim();
			statusLabel.setForeground(Color.red);
			if (lineList.getSelectedValuesList().isEmpty())
			{
				statusLabel.setText("Choose the lines to merge.");
				return;
			}
			// A name that equals its own last path element holds no separator: a/b fails because
			// getName gives b.
			if (name.isEmpty() || !name.equals(new File(name).getName()))
			{
				statusLabel.setText("Enter a name for the new project (a folder name).");
				return;
			}
			if (new File(AppContext.getWorkDirectory(), name).exists())
			{
				statusLabel.setText("A project of that name exists.");
				return;
			}
			config = new Config4();
			for (String line : lineList.getSelectedValuesList())
			{
				// The project part is a folder name, so the first slash ends it and the rest is
				// the line name.
				int slash = line.indexOf('/');
				config.addLine(new LineCopy(line.substring(0, slash), line.substring(slash + 1), name));
			}
			projectName = name;
		}
		// Cancel and a passed Merge both close the dialog; a failed check has already returned and
		// keeps the dialog open with its message.
		dispose();
	}
}
