/*
 * Creates an editable ListSelector, a text field and a combo box listing the Int, Short and Float
 * column type descriptions, with the first one selected. It keeps the owning SettingsPanel and
 * bumps the shared AppContext3 counter when SettingsPanel.state is nonzero.
 */
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class DataTypeChooser
{
	public ListSelector valueEditor;
	public JTextField inputField;
	public JComboBox<String> typeCombo;
	final SettingsPanel owner;
	
	public DataTypeChooser(SettingsPanel owner)
	{
		super();
		
		this.owner = owner;
		
		valueEditor = new ListSelector();
		inputField = new JTextField();
		typeCombo = new JComboBox<String>();
		
		typeCombo.addItem(ColumnType.Int.Description);
		typeCombo.addItem(ColumnType.Short.Description);
		typeCombo.addItem(ColumnType.Float.Description);
		typeCombo.setSelectedIndex(0);
		
		valueEditor.setEditable(true);
		
		if (SettingsPanel.state != 0)
			AppContext3.counter++;
	}
}//end class
