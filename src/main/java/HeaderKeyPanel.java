import javax.swing.JLabel;
import javax.swing.JScrollPane;

/** An import page that edits where the trace headers hold the keys of one role (sources or receivers): number, X, Y and elevation. */
public class HeaderKeyPanel extends BoxPanel implements ProcessStep
{
	protected final Project project;

	public HeaderKeyPanel(String role, Project project)
	{
		super(Orientation.Vertical, 3, null);
		this.project = project;
		// Bytes are shown counting from 1. The editor stores each one minus 1.
		addComponent(new JLabel("The byte (from 1) of the trace header that holds each " + role.toLowerCase() + " key, and its type."), 0);
		addComponent(new JScrollPane(project.headerEditor.createTable(role)), 10);
	}

	@Override
	public void refresh() { }

	@Override
	public boolean isReady() { return true; }

	@Override
	public void initialize()
	{
		// Ends any cell still being edited, so the value typed last goes into the mapping before
		// the import reads it.
		project.headerEditor.stopEditing();
	}

	@Override
	public void shutdown() { }

	@Override
	public ChangeNotifier getState() { return null; }
}
