/*
 * Collects the project name, line type and sample format as a ProcessStep: refresh shows the
 * project's current name, isReady checks the typed name, and initialize writes the three choices
 * into the project. The status label shows why a name was rejected and is blanked once one is
 * accepted.
 */
import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** The first page of an import: the name of the new project, the kind of its line and the sample format to read. */
public class FileSelectionPanel extends BoxPanel implements ProcessStep
{
	/** the format choice that reads the format each file states */
	public static final String STATED_FORMAT = "As the file states";

	protected final Project project;
	protected final JTextField nameField = new JTextField();
	protected final JComboBox<LineType> typeBox = new JComboBox<LineType>(LineType.values());
	/**
	 * Holds STATED_FORMAT first, then each SampleFormat's name, so project.format gets either that
	 * text or a format name.
	 */
	protected final JComboBox<String> formatBox = new JComboBox<String>();
	protected final JLabel statusLabel = new JLabel(" ");

	public FileSelectionPanel(Project project)
	{
		super(Orientation.Vertical, 3, null);
		this.project = project;
		formatBox.addItem(STATED_FORMAT);
		for (SampleFormat format : SampleFormat.values())
			formatBox.addItem(format.getName());
		GridLayoutHelper grid = addGrid(3, 0);
		grid.addRow(0, new JLabel("Project name"), nameField);
		grid.addRow(1, new JLabel("Line type"), typeBox);
		grid.addRow(2, new JLabel("Sample format"), formatBox);
		addComponent(statusLabel, 0);
		addFiller(10);
	}

	@Override
	public void refresh()
	{
		nameField.setText(project.name);
	}

	@Override
	public boolean isReady()
	{
		String name = nameField.getText().trim();
		// A name with a folder part fails: for "a/b" File.getName() gives "b", which differs from
		// the name, so only a single path element passes.
		if (name.isEmpty() || !name.equals(new java.io.File(name).getName()))
		{
			statusLabel.setForeground(Color.red);
			statusLabel.setText("Enter a name for the project (a folder name).");
			return false;
		}
		statusLabel.setText(" ");
		return true;
	}

	@Override
	public void initialize()
	{
		project.name = nameField.getText().trim();
		project.type = ((LineType) typeBox.getSelectedItem()).getCode();
		project.mode = project.type;
		project.format = (String) formatBox.getSelectedItem();
	}

	@Override
	public void shutdown() { }

	@Override
	public ChangeNotifier getState() { return null; }
}
