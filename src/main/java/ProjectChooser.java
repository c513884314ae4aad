/*
 * Modal dialog that lists the sorted sub-folder names of the work directory. The constructor
 * builds the dialog, shows it and blocks until it closes. The caller then reads approved and
 * readOnly. The chosen name is written into the application properties only when Open is pressed
 * with a row selected.
 */
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lists the projects (the sub-folders of the work directory) and lets the user
 * choose one; the choice goes to the application's properties under PROJECT_KEY.
 */
public class ProjectChooser extends JDialog implements ActionListener
{
	/** the property that holds the chosen project's name */
	public static final String PROJECT_KEY = "projectName";

	public boolean approved = false;
	public boolean readOnly = false;

	protected final JList<String> list;
	protected final JCheckBox readOnlyBox = new JCheckBox("Open read-only");
	protected final JButton openButton = new JButton("Open");
	protected final JButton cancelButton = new JButton("Cancel");

	public ProjectChooser(boolean readOnly)
	{
		setTitle("Open project in " + AppContext.getWorkDirectory());
		// listFiles returns null when the directory is missing or unreadable, which the next line
		// turns into an empty list.
		File[] folders = new File(AppContext.getWorkDirectory()).listFiles(File::isDirectory);
		String[] names = folders == null ? new String[0] : Arrays.stream(folders).map(File::getName).sorted().toArray(String[]::new);
		list = new JList<String>(names);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Preselects the first project so that Open works without a click.
		if (names.length > 0)
			list.setSelectedIndex(0);
		readOnlyBox.setSelected(readOnly);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		BoxPanel buttons = new BoxPanel(Orientation.Horizontal, 3, null);
		buttons.addComponent(readOnlyBox, 0);
		buttons.addFiller(10);
		buttons.addComponent(openButton, 0);
		buttons.addComponent(cancelButton, 0);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		openButton.addActionListener(this);
		cancelButton.addActionListener(this);

		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(450, 350);
		setLocationRelativeTo(null);
		// Because the dialog is application-modal, this call does not return until dispose, so the
		// constructor finishes only after a choice or cancel.
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == openButton)
		{
			// Open with nothing selected, possible when the list is empty, leaves the dialog open.
			if (list.getSelectedValue() == null)
				return;
			AppContext.getInstance().properties.put(PROJECT_KEY, list.getSelectedValue());
			readOnly = readOnlyBox.isSelected();
			approved = true;
		}
		// Cancel, and Open after a selection, both close the dialog; approved stays false unless
		// Open stored a name, and closing the window also leaves it false.
		dispose();
	}
}
