/*
 * Builds one row of a grid form from a label, a check box and a text field, and places them with
 * the helper. The row listens to both widgets itself and forwards any action to its
 * ChangeNotifier. It passes itself as the source, so listeners can read isChecked and getIntValue.
 * Failures during setup or notification are logged rather than thrown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

//////////////////////////////
public class CheckRow
implements ActionListener
{
	public JLabel label;
    public JCheckBox checkBox;
    public JTextField textField;
    public ChangeNotifier handler;

    final Row owner;

    /**
     * Filled once at class load by the static block; index 1 is the check box text and index 0 the
     * text field's initial contents.
     */
    private static final String[] strings;

    static
    {
        String[] encoded = { "g", "\u00185" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            do
            {
                int key;
                switch (pos % 5)
                {
                    case 0: key = 87; break;
                    case 1: key = 91; break;
                    case 2: key = 29; break;
                    case 3: key = 66; break;
                    default: key = 122; break;
                }
                // The key depends on pos % 5, so the five keys repeat along the string.
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public CheckRow(Row parent, GridLayoutHelper helper, int row, String name, Listener handler)
    {
    	this.owner = parent;
        // These widgets are created outside the try, so they exist even when building the label or
        // registering listeners fails, in which case label can stay null.
        this.checkBox = new JCheckBox(strings[1]);
        this.textField = new JTextField(strings[0]);
        this.handler = new ChangeNotifier();

        try {
            this.label = new JLabel(name);

            this.handler.addListener(handler);

            this.checkBox.addActionListener(this);
            this.textField.addActionListener(this);
            
            helper.addRow(row, label, checkBox, textField, 0, 3, 4);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }


    public boolean isChecked()
    {
        return this.checkBox.isSelected();
    }

    public int getIntValue()
    {
        return FieldParser.parseInt(this.textField, 0, 0, 100000000);
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        try {
            // Passing this as the source lets one listener serve many rows and tell which one
            // changed.
            this.handler.notifyListeners(this, null);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
