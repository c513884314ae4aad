import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTextField;

/** A form of a group of settings (a ConfigSource): a field for each of its values; save writes them back. */
public class SettingsPanel extends GridLayoutHelper
{
	/** a flag that guards DataTypeChooser; nothing sets it */
	public static int state;

	protected final ConfigSource config;
	/**
	 * keys and fields stay parallel: index i of each belongs to the same setting and the same row.
	 */
	protected final ArrayList<String> keys = new ArrayList<String>();
	protected final ArrayList<JTextField> fields = new ArrayList<JTextField>();

	public SettingsPanel(int gap, String title, ConfigSource config)
	{
		super(gap, title);
		this.config = config;
		// Rows follow the key order of config.values, and keys added later get no field.
		for (String key : config.values.keySet())
		{
			keys.add(key);
			fields.add(new JTextField(config.getValue(key)));
			addRow(keys.size() - 1, new JLabel(key), fields.get(fields.size() - 1));
		}
	}

	public void save()
	{
		// Field text is written back as typed, with no parsing or checking.
		for (int i = 0; i < keys.size(); i++)
			config.setValue(keys.get(i), fields.get(i).getText());
	}
}
