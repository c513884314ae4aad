/*
 * Builds the Model menu's items as fields and dispatches each click by comparing the event source
 * with them: some items open widgets through the application's WidgetLauncher, others construct
 * dialogs. showVelocityFunction loads a chosen file into a PointTableModel, shows it with its
 * status, and saves it to a second chosen path on request. Exceptions from any item are logged and
 * the menu stays usable.
 */
import java.awt.event.ActionEvent;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The main window's Model menu: the delay-time model's project (ProjectPanel, then a model of the project to open) and its profiles, the new velocity models (ModelDialog), the
 * layers of the project's layered model (ProjectDialog) and the view parameters.
 */
public class ModelMenu extends ItemMenu
{
	protected final JMenuItem projectItem = addItem("Project");
	protected final JMenuItem profilesItem = addItem("Delay time profiles");
	protected final JMenuItem layeredItem = addItem("New layered model...");
	protected final JMenuItem eikonalItem = addItem("New Eikonal 3D model...");
	protected final JMenuItem eikonalPicksItem = addItem("New Eikonal 3D model from picks...");
	protected final JMenuItem fwiItem = addItem("New FWI 3D model...");
	protected final JMenuItem layersItem = addItem("Model layers...");
	protected final JMenuItem parametersItem = addItem("View parameters...");
	protected final JMenuItem velocityItem = addItem("Velocity function...");

	public ModelMenu(JMenuBar menuBar)
	{
		super(menuBar, "Model");
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			WidgetLauncher launcher = AppContext.getInstance().getWidgetLauncher();
			Object source = event.getSource();
			// The frame that launcher.open returns must be a ContentFrame holding the
			// ProjectPanel; otherwise the casts throw and the catch below logs it.
			if (source == projectItem)
				((ProjectPanel) ((ContentFrame) launcher.open(ProjectPanel.class.getName(), "Project", "Project", true)).getContent()).openStartupProject();
			else if (source == profilesItem)
				launcher.open(DelayTimeModelProfileWidget.class.getName(), "Delay time profiles", "Delay time profiles", true);
			else if (source == layeredItem)
				new ModelDialog(ModelType.Layered, PickMode.Linear).showDialog();
			else if (source == eikonalItem)
				new ModelDialog(ModelType.Eikonal3D, PickMode.Linear).showDialog();
			else if (source == eikonalPicksItem)
				new ModelDialog(ModelType.Eikonal3D, PickMode.InteractivePicks).showDialog();
			else if (source == fwiItem)
				new ModelDialog(ModelType.FWI3D, PickMode.Linear).showDialog();
			else if (source == layersItem)
				new ProjectDialog(new ViewSettings());
			else if (source == parametersItem)
				new ParametersDialog();
			else if (source == velocityItem)
				showVelocityFunction(FileDialogs.showOpenDialog());
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	/** the time-velocity pairs of the file with their Dix interval velocities (PointTableModel), or its message; they may be saved */
	protected void showVelocityFunction(String path)
	{
		// A null path leaves without showing anything.
		if (path == null)
			return;
		PointTableModel table = new PointTableModel();
		table.load(path);
		JScrollPane view = new JScrollPane(new JTable(table));
		view.setPreferredSize(new java.awt.Dimension(400, 200));
		// The message under the table is the caption when the load succeeded, and the table's
		// error message otherwise.
		Object[] content = { view, table.valid ? "Dix interval velocities" : table.errorMessage };
		// The dialog returns the chosen option's index, so 1 is Save as... and closing the window
		// gives -1. Only then is a path asked for, by short-circuit, and a null from the chooser
		// skips the save.
		if (JOptionPane.showOptionDialog(null, content, "Velocity function", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null,
			new String[] { "Close", "Save as..." }, "Close") == 1 && (path = FileDialogs.choosePath()) != null)
			table.save(path);
	}
}
