/*
 * Builds a small form whose button turns the picks of the set cross-section into a grid of
 * velocities and writes it as a data set under the typed name, reporting the outcome in a status
 * label. Nothing can be saved until setSection has been called.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * LwrsWidget's Picks tab: saves the section of velocities interpolated from the picks (a record a point,
 * a sample a time level) under a name that the cross-section accepts, for ComparePane to compare.
 */
public class PickControl extends BoxPanel implements ActionListener
{
	protected final JTextField nameField = new JTextField("velocities");
	protected final JButton saveButton = new JButton("Save section");
	protected final JLabel status = new JLabel(" ");
	protected CrossSection section;

	public PickControl()
	{
		super(Orientation.Vertical, 3, null);
		GridLayoutHelper form = addGrid(3, "Section from the picks", 0);
		form.addRow(0, new JLabel("Name"), nameField);
		form.addCell(saveButton, 1, 1, 0.0, 0.0);
		addComponent(status, 0);
		addFiller(10);
		saveButton.addActionListener(this);
	}

	public void setSection(CrossSection section) { this.section = section; }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Refuses when there is no section, its level info is invalid, or no entry holds a
			// pick.
			if (section == null || !section.getHeaderInfo().isValid() || section.getSampleTable().countNonEmpty() < 1)
			{
				status.setText("Compute the semblance and pick first");
				return;
			}
			String name = nameField.getText().trim();
			if (!section.validateName(name))
				return;
			HeaderInfo levels = section.getHeaderInfo();
			float[][] grid = section.buildSampleGrid().getValues();
			DataSet2 set = new DataSet2();
			// Each grid row becomes one series holding that row's values.
			for (float[] row : grid)
				set.addSeries().getBuffer().setValues(row, row.length);
			// The time step is the gap between the first two levels, e.g. levels 0 and 4 give 4;
			// with a single level it is 1.
			float step = levels.getCount() > 1 ? (float) (levels.getLevel(1) - levels.getLevel(0)) : 1;
			section.writeTo(name, set, (float) (levels.getEnd() - levels.getStart()), step, levels.getCount());
			status.setText("Saved " + name);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			status.setText(ex.getMessage());
		}
	}
}
