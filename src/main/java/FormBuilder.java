import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Binds a form's check boxes, text fields and radio groups to the keys of a settings
 * section: load puts the values stored there (or each control's default) into the
 * controls, save writes the controls' values back. Callers name some members twice.
 */
public class FormBuilder
{
	protected final ArrayList<NamedCheckBox> checkBoxes = new ArrayList<NamedCheckBox>();
	protected final ArrayList<LabeledTextField> textFields = new ArrayList<LabeledTextField>();
	protected final ArrayList<RadioGroup> radioGroups = new ArrayList<RadioGroup>();
	protected ConfigSource section;

	public NamedCheckBox bindCheckBox(String key, JCheckBox box, boolean defaultValue)
	{
		NamedCheckBox item = new NamedCheckBox(this, key, box, defaultValue);
		checkBoxes.add(item);
		return item;
	}

	public NamedCheckBox addCheckBox(String key, JCheckBox box, boolean defaultValue) { return bindCheckBox(key, box, defaultValue); }

	public LabeledTextField bindTextField(String key, JTextField field, String defaultValue)
	{
		LabeledTextField item = new LabeledTextField(this, key, field, defaultValue);
		textFields.add(item);
		return item;
	}

	public LabeledTextField addTextField(String key, JTextField field, String defaultValue) { return bindTextField(key, field, defaultValue); }

	public LabeledTextField add(String key, JTextField field, String defaultValue) { return bindTextField(key, field, defaultValue); }

	/** a radio group under the key: its buttons are added by add(key, button); the index is the default */
	public RadioGroup add(String key, int defaultIndex)
	{
		RadioGroup group = new RadioGroup(this, key, defaultIndex);
		radioGroups.add(group);
		return group;
	}

	/**
	 * Adds the button to every radio group under the key, so the group must be added first; with
	 * no such group the button is bound to nothing.
	 */
	public void add(String key, JRadioButton button)
	{
		for (RadioGroup group : radioGroups)
			if (group.groupName.equals(key))
				group.addButton(button);
	}

	/** binds the controls to the section (null: none) and shows its values, or the defaults */
	public void load(ConfigSource section)
	{
		this.section = section;
		// With no section, a fresh ConfigSource makes each control show its default.
		show(section == null ? new ConfigSource() : section);
	}

	public void addSection(ConfigSource section) { load(section); }

	/**
	 * Reloads the bound section, so values typed but not saved are replaced.
	 */
	public void build() { load(section); }

	/** shows the defaults */
	public void clear() { show(new ConfigSource()); }

	public ConfigSource getSection() { return section; }

	protected void show(ConfigSource values)
	{
		for (NamedCheckBox item : checkBoxes)
			item.checkBox.setSelected(values.getBoolean(item.name, item.enabled));
		for (LabeledTextField item : textFields)
			item.textField.setText(values.getValue(item.key, item.defaultValue));
		for (RadioGroup group : radioGroups)
		{
			// The index is read back as a number and truncated; one outside the group's buttons
			// leaves every button as it was.
			int index = (int) values.getDouble(group.groupName, group.index);
			if (index >= 0 && index < group.buttons.size())
				group.buttons.get(index).setSelected(true);
		}
		for (Object[] keys : keyPanels)
			((ScreenshotSettingsPanel) keys[1]).setValues(values.getValue(keys[0] + FIRST, (String) keys[2]), values.getValue(keys[0] + SECOND, (String) keys[3]));
	}

	/** writes the controls' values into the section */
	public void save()
	{
		// With no section bound, nothing is written.
		if (section == null)
			return;
		for (NamedCheckBox item : checkBoxes)
			section.put(item.name, item.checkBox.isSelected());
		for (LabeledTextField item : textFields)
			section.put(item.key, item.textField.getText());
		// If several buttons are selected, the last one's index is stored; with none selected the
		// stored index is kept.
		for (RadioGroup group : radioGroups)
			for (int i = 0; i < group.buttons.size(); i++)
				if (group.buttons.get(i).isSelected())
					section.put(group.groupName, i);
		for (Object[] keys : keyPanels)
		{
			section.put(keys[0] + FIRST, ((ScreenshotSettingsPanel) keys[1]).getFirstValue());
			section.put(keys[0] + SECOND, ((ScreenshotSettingsPanel) keys[1]).getSecondValue());
		}
	}

	/** ShotPanel's key panels: the key, the panel and the defaults of its first and second key, kept under the key with these suffixes */
	protected final ArrayList<Object[]> keyPanels = new ArrayList<Object[]>();
	/**
	 * Each suffix starts with a space: a panel under "shot" is stored as "shot first" and "shot
	 * second".
	 */
	protected static final String FIRST = " first", SECOND = " second";

	public void add(String key, ScreenshotSettingsPanel panel, String first, String second)
	{
		// The element order (key, panel, first default, second default) is what show and save cast
		// and read.
		keyPanels.add(new Object[] { key, panel, first, second });
	}
}
