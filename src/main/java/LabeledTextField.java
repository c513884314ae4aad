import javax.swing.JTextField;

/**
  * LabeledTextField class.
  * 
  * 
  * @see FormBuilder
  */
public class LabeledTextField {

  public JTextField textField;
  public String label;
  public String placeholder;

  final FormBuilder owner;

  /**
    * Constructor.
    * 
    * @param owner       the owning FormBuilder.
    * @param label       the name of the field.
    * @param field       the text field.
    * @param placeholder a placeholder string value for the field.
    */
  public LabeledTextField(FormBuilder owner, String label, JTextField field,
    String placeholder) {

    this.owner = owner;
    this.label = label;
    this.placeholder = placeholder;

    if (this.placeholder.isEmpty())
      this.placeholder = "";

    this.textField = field;
  }
}
