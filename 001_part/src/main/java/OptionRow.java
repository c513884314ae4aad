import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class OptionRow {
  public JCheckBox enabledBox;
  public ListSelector selector;
  public JTextField minField;
  public JTextField maxField;
  final OptionPanel owner;

  protected OptionRow(OptionPanel owner0) {
    owner = owner0;
    enabledBox = new JCheckBox(decode(0));
    selector = new ListSelector();
    minField = new JTextField("0");
    maxField = new JTextField(decode(1));
  }

    private static final String[] strings = {
            /* 0 */ "",
            /* 1 */ ""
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
