/*
 * Shows what the import will bring in and lets the user edit the clip and the seven coordinate
 * values (scales, offsets, rotation) as one step of the import. refresh counts the records of the
 * project's files and copies the project's values into the fields. isReady checks the clip only
 * when its box is ticked. initialize writes the fields back into the project. The fields array,
 * the names in the constructor and the indices 0 to 6 used by value all share one order: scale X
 * to Z, offset X to Z, then rotation.
 */
import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** An import page that shows what will be imported and sets the clip and the scales, offsets and rotation of the coordinates. */
public class ReviewPanel extends BoxPanel implements ProcessStep
{
	protected final Project project;
	protected final JLabel summaryLabel = new JLabel(" ");
	protected final JCheckBox clipBox = new JCheckBox("Clip the samples at");
	protected final JTextField clipField = new JTextField();
	protected final JTextField[] fields = new JTextField[7];
	protected final JLabel statusLabel = new JLabel(" ");

	public ReviewPanel(Project project)
	{
		super(Orientation.Vertical, 3, null);
		this.project = project;
		addComponent(summaryLabel, 0);
		GridLayoutHelper grid = addGrid(3, 0);
		grid.addRow(0, clipBox, clipField);
		String[] names = { "Scale X", "Scale Y", "Scale Z", "Offset X", "Offset Y", "Offset Z", "Rotation (degrees)" };
		// Row 0 holds the clip, so field i goes on grid row i + 1.
		for (int i = 0; i < fields.length; i++)
			grid.addRow(i + 1, new JLabel(names[i]), fields[i] = new JTextField());
		addComponent(statusLabel, 0);
		addFiller(10);
	}

	@Override
	public void refresh()
	{
		int traces = 0;
		// Each refresh loads every file of the project anew just to add up its record count.
		for (String path : project.files)
		{
			DataFile file = new DataFile();
			file.load(path);
			traces += file.getRecordCount();
		}
		summaryLabel.setText("Project " + project.name + ": a " + project.type + " line of " + traces + " traces from "
			+ project.files.size() + " files, sample format: " + project.format);
		clipBox.setSelected(project.clipEnabled);
		clipField.setText(Float.toString(project.clipValue));
		// Same order as fields and names, so values[i] lands in fields[i].
		float[] values = { project.scaleX, project.scaleY, project.scaleZ, project.offsetX, project.offsetY, project.offsetZ, project.rotation };
		for (int i = 0; i < fields.length; i++)
			fields[i].setText(Float.toString(values[i]));
	}

	@Override
	public boolean isReady()
	{
		// A ticked clip whose parsed value is not above 0 blocks the page. When the box is
		// unticked, the clip is not checked at all.
		if (clipBox.isSelected() && FieldParser.parseDouble(clipField, 0.0, 0.0, Float.MAX_VALUE) <= 0.0)
		{
			statusLabel.setForeground(Color.red);
			statusLabel.setText("The clip must be larger than 0.");
			return false;
		}
		// Clears any earlier error message.
		statusLabel.setText(" ");
		return true;
	}

	@Override
	public void initialize()
	{
		project.clipEnabled = clipBox.isSelected();
		project.clipValue = (float) FieldParser.parseDouble(clipField, 0.0, 0.0, Float.MAX_VALUE);
		// Scales fall back to 1, and offsets and rotation to 0, through the default handed to
		// value.
		project.scaleX = value(0, 1.0);
		project.scaleY = value(1, 1.0);
		project.scaleZ = value(2, 1.0);
		project.offsetX = value(3, 0.0);
		project.offsetY = value(4, 0.0);
		project.offsetZ = value(5, 0.0);
		project.rotation = value(6, 0.0);
	}

	/**
	 * Parses fields[field] with the given default, bounded by plus and minus Float.MAX_VALUE, and
	 * narrows the result to float.
	 */
	protected float value(int field, double defaultValue)
	{
		return (float) FieldParser.parseDouble(fields[field], defaultValue, -Float.MAX_VALUE, Float.MAX_VALUE);
	}

	@Override
	public void shutdown() { }

	@Override
	public ChangeNotifier getState() { return null; }
}
