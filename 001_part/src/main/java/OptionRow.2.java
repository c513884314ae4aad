import javax.swing.JButton;
import javax.swing.JTextField;

////////////////////////////
public class OptionRow
{
    public ListSelector titleLabel;
    public ListSelector leftPanel;
    public JTextField textField;
    public ListSelector rightPanel;
    public JButton button;

    final EntryEditorDialog owner;

    private static final String[] strings;

    static
    {
        String[] encoded = { "", "" };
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
                    case 0: key = 119; break;
                    case 1: key = 57; break;
                    case 2: key = 35; break;
                    case 3: key = 58; break;
                    default: key = 103; break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    protected OptionRow(EntryEditorDialog container)
    {
        int counter = Main.counter;
        this.owner = container;

        this.button = new JButton(strings[1]);
        this.titleLabel = new ListSelector(strings[0]);
        this.leftPanel = new ListSelector();
        this.textField = new JTextField("");
        this.rightPanel = new ListSelector();

        if (AppContext3.statusFlag != 0)
        {
	        counter++;
	        Main.counter = counter;
		}
    }

    public void setControlsVisible(boolean visible)
    {
        this.button.setVisible(visible);
        this.titleLabel.setVisible(visible);
        this.leftPanel.setVisible(visible);
        this.textField.setVisible(visible);
        this.rightPanel.setVisible(visible);
    }
}
