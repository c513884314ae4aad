/*
 * Asks for a project name and one SEG-Y file and fills an import job for them. The dialog is
 * modal, so the constructor returns only after the dialog is disposed, and the caller then reads
 * line and getProjectName. Import checks the name first and then the file, and stays open on an
 * error. On success it sets line and closes. Cancel or closing the window leaves line null.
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
import javax.swing.JTextField;

/** Imports one SEG-Y file as a line (named after the file) of a new project. Modal: it returns when the user has answered. */
public class Dialog2 extends JDialog implements ActionListener
{
	/** the import job, null when the user cancelled */
	public Owner line;

	protected final JTextField nameField = new JTextField();
	protected final FileChooserField fileField = new FileChooserField(false, 3, "SEG-Y file", null);
	protected final JLabel statusLabel = new JLabel(" ");
	/**
	 * Both buttons are made by addButton, which is given this dialog as the listener.
	 */
	protected final JButton importButton, cancelButton;

	public Dialog2()
	{
		BoxPanel panel = new BoxPanel(Orientation.Vertical, 3, null);
		panel.addLabeled(new JLabel("Project name"), 0, nameField, 10);
		panel.addComponent(fileField, 0);
		panel.addComponent(statusLabel, 0);
		BoxPanel row = panel.addBox(Orientation.Horizontal, 3, null, 0);
		row.addFiller(10);
		importButton = row.addButton("Import", this, 0);
		cancelButton = row.addButton("Cancel", this, 0);

		getContentPane().add(panel, BorderLayout.CENTER);
		setTitle("Import a GLI line");
		setSize(550, 200);
		setLocationRelativeTo(null);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Blocks here until dispose, because the dialog is modal.
		setVisible(true);
	}

	public String getProjectName() { return nameField.getText().trim(); }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == importButton)
		{
			DataFile file = new DataFile();
			file.open(fileField.getPath());
			// The file is opened before either check, and both error messages show in red.
			statusLabel.setForeground(Color.red);
			if (getProjectName().isEmpty())
			{
				statusLabel.setText("Enter a name for the project.");
				// Returning without dispose keeps the dialog open so the entry can be corrected.
				return;
			}
			if (!file.isValid())
			{
				statusLabel.setText("Choose a SEG-Y file.");
				return;
			}
			ArrayList<String> files = new ArrayList<String>();
			files.add(file.getPath());
			line = new Owner();
			// The job's label is the file name without its extension: line7.sgy becomes line7.
			line.label = StringUtil.stripExtension(new File(file.getPath()).getName());
			line.parameters.put(Owner.WORK_DIRECTORY, AppContext.getWorkDirectory());
			line.parameters.put(Owner.PROJECT_NAME, getProjectName());
			line.parameters.put(Owner.TYPE, LineType.Line2D.getCode());
			line.parameters.put(Owner.FORMAT, FileSelectionPanel.STATED_FORMAT);
			// The file list holds just the chosen file's path.
			line.parameters.put(Owner.FILES, files);
		}
		// Reached both by Cancel and by a successful Import.
		dispose();
	}
}
