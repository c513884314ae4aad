import javax.swing.JTextField;

/**
  * LabeledTextField class.
  * 
  * 
  * @see FormBuilder
  */
public class LabeledTextField {

  public JTextField textField;
  public String key;
  public String defaultValue;

  final FormBuilder owner;

  /**
    * Constructor.
    * 
    * @param owner       the owning FormBuilder.
    * @param key         the name of the field.
    * @param field       the text field.
    * @param defaultValue a default string value for the field.
    */
  public LabeledTextField(FormBuilder owner, String key, JTextField field,
    String defaultValue) {

    this.owner = owner;
    this.key = key;
    this.defaultValue = defaultValue;

    if (this.defaultValue == null)
      this.defaultValue = "";

    this.textField = field;
  }
}
