import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
  * UnitSettingsPanel class.
  */
public class UnitSettingsPanel {

  /**
   * Bound by loadSettings; saveSettings writes back into this same record.
   */
  public FixedWidthRecord settings;
  public JTextField valueField;
  public JComboBox<String> typeCombo;

  final ParentWindow owner;

  /**
    * Constructor.
    * 
    * @param owner     the owner of this UnitSettingsPanel
    */
  public UnitSettingsPanel(ParentWindow owner) {

    // Init
    this.owner = owner;

    // Setup value field
    valueField = new JTextField("");

    // Setup value type combo box
    typeCombo = new JComboBox<String>();
    // The combo index is used as the ColumnType ordinal in loadSettings and saveSettings, so these
    // items must keep the enum's declaration order.
    typeCombo.addItem(ColumnType.Short.Description);
    typeCombo.addItem(ColumnType.Int.Description);
    typeCombo.addItem(ColumnType.Float.Description);
  }

  /**
    * Loads the settings to the widget.
    * 
    * @param settings  the FixedWidthRecord to load to the widget.
    */
  public void loadSettings(FixedWidthRecord settings) {

    this.settings = settings;

    // sequence is stored zero-based and shown one-based: sequence 0 shows "1".
    valueField.setText(Integer.toString(settings.sequence + 1));
    typeCombo.setSelectedIndex(settings.valueType.ordinal());
  }

  /**
    * Saves the currently set settings to the column settings
    */
  public void saveSettings() {

    // Subtracts 1 to store the one-based entry zero-based again.
    settings.sequence = FieldParser.readInt(valueField, 1, 1,
      237) - 1;
    settings.valueType = ColumnType.values()[typeCombo.getSelectedIndex()];
  }
}
