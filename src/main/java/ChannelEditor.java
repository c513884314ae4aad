import javax.swing.JCheckBox;
import javax.swing.JTextField;

/** The form fields of a channel of ParameterPanel3: a record's fields, its label, the range of its values and whether it is read. */
public class ChannelEditor extends RecordEditor
{
	public String label;
	public JTextField minField = new JTextField("");
	public JTextField maxField = new JTextField("");
	public JCheckBox enableBox = new JCheckBox();

	public ChannelEditor(ParameterPanel3 panel, String label)
	{
		super(panel);
		this.label = label;
	}

	@Override
	public void load(FixedWidthRecord record)
	{
		super.load(record);
		// The superclass fills the record's other fields first; this adds only the enabled flag.
		enableBox.setSelected(record.enabled);
	}

	@Override
	public void save()
	{
		super.save();
		// The enabled flag is written back after the superclass has saved the other fields.
		record.enabled = enableBox.isSelected();
	}
}
