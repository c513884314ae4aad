import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class OptionRow {
  public JCheckBox enabledBox;
  public ListSelector selector;
  public JTextField minField;
  public JTextField maxField;

  public ListSelector titleLabel;
  public ListSelector leftPanel;
  public JTextField textField;
  public ListSelector rightPanel;
  public JButton button;

  final Object owner;

  protected OptionRow(OptionPanel owner0) {
    owner = owner0;
    enabledBox = new JCheckBox(decode(0));
    selector = new ListSelector();
    minField = new JTextField("0");
    maxField = new JTextField(decode(1));
  }

    protected OptionRow(EntryEditorDialog container)
    {
        int counter = Main.counter;
        this.owner = container;

        this.button = new JButton(decode(3));
        this.titleLabel = new ListSelector(decode(2));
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

    private static final String[] strings = {
            /* 0 */ "\u000bp\u000b{n+z",
            /* 1 */ "\u007f.Z",
            /* 2 */ "\u0001n\u001epm ",
            /* 3 */ "\u000bz\u0003m"
    };

    // Strings are stored XOR-masked with a five-step key.
    private static String decode(int n) {
        char[] chars = strings[n].toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            switch (i % 5) {
                case 0: chars[i] ^= 78; break;
                case 1: chars[i] ^= 30; break;
                case 2: chars[i] ^= 106; break;
                case 3: chars[i] ^= 25; break;
                default: chars[i] ^= 2; break;
            }
        }
        return new String(chars).intern();
    }
}
