import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioChoicePanel extends BoxPanel {

	protected JRadioButton defaultOption = new JRadioButton(strings[0]);
	protected JRadioButton otherOption = new JRadioButton(strings[2]);
	protected ButtonGroup optionGroup = new ButtonGroup();

	public RadioChoicePanel(int defaultChoice) {
		super(Orientation.Horizontal, 0, strings[1]);
		try {
			addComponent(defaultOption, 0);
			addComponent(otherOption, 0);
			addGap(10);
			optionGroup.add(defaultOption);
			optionGroup.add(otherOption);
			(defaultChoice == 1 ? otherOption : defaultOption).setSelected(true);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void selectOther() {
		try {
			otherOption.setSelected(true);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void selectDefault() {
		try {
			defaultOption.setSelected(true);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public String getSelectedText() {
		try {
			if (otherOption.isSelected())
				return otherOption.getText();
			else
				return defaultOption.getText();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
		return strings[2];
	}

	private static final String[] strings = {
		decode("M\u000ch^le\u001d"), decode("J\u0001aVzl"), decode("F\u001dfZk")
	};

	// XOR-decodes an obfuscated literal with a rotating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
				case 0: key = 9; break;
				case 1: key = 105; break;
				case 2: key = 14; break;
				case 3: key = 63; break;
				default: key = 25; break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}
}
