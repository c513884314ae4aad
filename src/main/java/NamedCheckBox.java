/*
 * Pairs a check box with a key name, an enabled flag and the FormBuilder that owns it. The
 * constructor only stores its arguments.
 */
import javax.swing.JCheckBox;

////////////////////////////
public class NamedCheckBox
{
    public String name;
    public boolean enabled;
    public JCheckBox checkBox;

    final FormBuilder owner;

    public NamedCheckBox(final FormBuilder builder, String key, JCheckBox cb, boolean startEnabled)
    {
        this.owner = builder;
        this.name = key;
        this.enabled = startEnabled;
        this.checkBox = cb;
    }
}
