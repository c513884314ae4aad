/*
 * Builds a page whose fields depend on the role: the source and receiver roles get a smallest and
 * largest number with a check box that turns the filter on, and any other role gets the first
 * trace, last trace and step. refresh reads every file's records through the header mapping to
 * report what they hold, then fills the fields from the project. isReady checks that the two
 * bounds are in order. initialize parses the fields back into the project's trace settings or into
 * its first or second range.
 */
import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * An import page that limits the traces to import: by the numbers of the sources
 * (the project's first range) or of the receivers (its second range), as the header
 * mapping reads them, or by trace number (first, last and step over all files).
 */
public class HeaderRangePanel extends BoxPanel implements ProcessStep
{
	protected final String role;
	protected final Project project;
	protected final boolean byTrace;
	protected final JCheckBox keepBox;
	protected final JTextField minField = new JTextField();
	protected final JTextField maxField = new JTextField();
	protected final JTextField stepField = new JTextField();
	protected final JLabel foundLabel = new JLabel(" ");
	protected final JLabel statusLabel = new JLabel(" ");

	public HeaderRangePanel(String role, Project project)
	{
		super(Orientation.Vertical, 3, null);
		this.role = role;
		this.project = project;
		// Any role other than the two header roles selects the trace-number layout, which leaves
		// out the check box and adds the step row.
		byTrace = !role.equals(FieldSchema.SOURCE) && !role.equals(FieldSchema.RECEIVER);
		keepBox = new JCheckBox("Keep only the traces whose " + role.toLowerCase() + " number lies in this range");
		addComponent(foundLabel, 0);
		if (!byTrace)
			addComponent(keepBox, 0);
		GridLayoutHelper grid = addGrid(3, 0);
		grid.addRow(0, new JLabel(byTrace ? "First trace" : "Smallest"), minField);
		grid.addRow(1, new JLabel(byTrace ? "Last trace" : "Largest"), maxField);
		if (byTrace)
			grid.addRow(2, new JLabel("Step"), stepField);
		addComponent(statusLabel, 0);
		addFiller(10);
	}

	/** shows the project's range and the range that the files hold */
	@Override
	public void refresh()
	{
		FieldSchema mapping = project.headerEditor.getHeaderMapping();
		int field = mapping.indexOf(role);
		// The bounds start inverted, so min > max afterwards means no value was read, for example
		// when the role has no field (indexOf below 0) or the files hold no records.
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		int traces = 0;
		for (String path : project.files)
		{
			DataFile file = new DataFile();
			file.load(path);
			// The count is taken before the try, so a file that fails while its records are read
			// still adds to the total.
			traces += file.getRecordCount();
			try
			{
				for (int i = 0; field >= 0 && i < file.getRecordCount(); i++)
				{
					double value = mapping.readValue(file.readRecord(i), 0, field);
					min = Math.min(min, value);
					max = Math.max(max, value);
				}
				file.close();
			}
			catch (Exception e)
			{
				ErrorLog.log(e);
			}
		}
		if (byTrace)
		{
			foundLabel.setText("The files hold " + traces + " traces.");
			minField.setText(Integer.toString(project.firstTrace));
			// The last trace is capped at the total, so a stored Integer.MAX_VALUE shows as 5000
			// when the files hold 5000 traces.
			maxField.setText(Integer.toString(Math.min(project.lastTrace, traces)));
			stepField.setText(Integer.toString(project.traceStep));
			return;
		}
		foundLabel.setText(min > max ? "The files hold no " + role.toLowerCase() + " numbers."
			: "The files hold " + role.toLowerCase() + " numbers from " + (long) min + " to " + (long) max + ".");
		// Only the source role uses the first range; the receiver role reaches the second range.
		boolean first = role.equals(FieldSchema.SOURCE);
		keepBox.setSelected(first ? project.firstRangeEnabled : project.secondRangeEnabled);
		// With the check box off, the fields show the range found in the files rather than the
		// range stored in the project.
		minField.setText(Float.toString(keepBox.isSelected() ? (first ? project.firstRangeMin : project.secondRangeMin) : (float) Math.min(min, max)));
		maxField.setText(Float.toString(keepBox.isSelected() ? (first ? project.firstRangeMax : project.secondRangeMax) : (float) Math.max(min, max)));
	}

	@Override
	public boolean isReady()
	{
		// Both roles are checked the same way; the parsed min is passed as the fallback value for
		// max.
		double min = FieldParser.parseDouble(minField, 1.0, -Float.MAX_VALUE, Float.MAX_VALUE);
		double max = FieldParser.parseDouble(maxField, min, -Float.MAX_VALUE, Float.MAX_VALUE);
		if (min > max)
		{
			statusLabel.setForeground(Color.red);
			statusLabel.setText("The first number is larger than the last.");
			return false;
		}
		statusLabel.setText(" ");
		return true;
	}

	@Override
	public void initialize()
	{
		if (byTrace)
		{
			// The fallback for the last trace is Integer.MAX_VALUE, which refresh caps at the
			// files' trace count when it shows the field.
			project.firstTrace = FieldParser.parseInt(minField, 1, 1, Integer.MAX_VALUE);
			project.lastTrace = FieldParser.parseInt(maxField, Integer.MAX_VALUE, 1, Integer.MAX_VALUE);
			project.traceStep = FieldParser.parseInt(stepField, 1, 1, Integer.MAX_VALUE);
		}
		else if (role.equals(FieldSchema.SOURCE))
		{
			project.firstRangeEnabled = keepBox.isSelected();
			project.firstRangeMin = (float) FieldParser.parseDouble(minField, 0.0, -Float.MAX_VALUE, Float.MAX_VALUE);
			project.firstRangeMax = (float) FieldParser.parseDouble(maxField, 0.0, -Float.MAX_VALUE, Float.MAX_VALUE);
		}
		else
		{
			project.secondRangeEnabled = keepBox.isSelected();
			project.secondRangeMin = (float) FieldParser.parseDouble(minField, 0.0, -Float.MAX_VALUE, Float.MAX_VALUE);
			project.secondRangeMax = (float) FieldParser.parseDouble(maxField, 0.0, -Float.MAX_VALUE, Float.MAX_VALUE);
		}
	}

	@Override
	public void shutdown() { }

	@Override
	public ChangeNotifier getState() { return null; }
}
