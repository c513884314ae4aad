import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NameInputPanel
	extends BoxPanel
	implements ItemListener, ActionListener, ProcessStep, DocumentListener  {


	protected ElevationProfile formState;		// state object where name and anisotropy are stored
	protected JTextField inputField = new JTextField(strings[8]);
	protected JLabel statusLabel = new JLabel("");
	protected JCheckBox confirmBox = new JCheckBox(strings[7]);
	protected Color successColor = new Color(150,150,0);

	public NameInputPanel(ElevationProfile fs) {
		super(Orientation.Vertical, 3, null);
		try {
			formState = fs;
			inputField = createField(strings[6], strings[8], null);
			inputField.getDocument().addDocumentListener(this);

			addComponent(statusLabel, 0);
			addComponent(confirmBox, 0);
			confirmBox.setSelected(false);
			confirmBox.addActionListener(this);
			addGap(10);

			validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void refresh() {
		try {
			validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == confirmBox)
				validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
	}

	@Override
	public ChangeNotifier getState() {
		return null;
	}

	@Override
	public boolean isReady() {
		return validateInput();
	}

	@Override
	public void initialize() {
		try {
			formState.anisotropy = Mode.Normal;
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void shutdown() {
	}

	public boolean validateInput() {
		try {
			formState.name = "";

			String name = inputField.getText();
			statusLabel.setText("");

			if (name.length() < 3) {
				statusLabel.setForeground(Color.red);
				statusLabel.setText(strings[5]);
				return false;
			} else if (!StringUtil.isValidName(name, true, false)) {
				statusLabel.setForeground(Color.red);
				statusLabel.setText(strings[4]);
				return false;
			}

			String newLayerName = strings[3] + name;
			boolean dup = LayerFactory.isAvailable(newLayerName, true, true);

			confirmBox.setVisible(dup);
			if (dup) {
				if (confirmBox.isSelected()) {
					formState.name = newLayerName;
					statusLabel.setForeground(successColor);
					statusLabel.setText(String.format(strings[2], newLayerName));
					return true;
				} else {
					statusLabel.setForeground(Color.red);
					statusLabel.setText(String.format(strings[0], newLayerName));
					return false;
				}
			} else {
				formState.name = newLayerName;
				statusLabel.setForeground(Color.blue);
				statusLabel.setText(String.format(strings[1], newLayerName));
				return true;
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
			return false;
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		try {
			validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		try {
			validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		try {
			validateInput();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	private static final String[] strings = {
		decode("#D\u0012g\u001aoDFqX&C[a\u0009&CZgBdXJ\"\u0016i\u0017]t\u0007t@@k\u0016c\u0017[vL"), decode("R_W\"\u0010cDGn\u0016&@[n\u000e&UW\"Gu\u0019"), decode("#D\u0012u\u000bj[\u0012`\u0007&XDg\u0010qE[v\u0016cY\u001c"), decode("Bcm"), decode("R_W\"\u000cgZW\"\ni[VqBe_Sp\u0003eCWp\u0011&XFj\u0007t\u0017Fj\u0003h\u0017^g\u0016rR@qBgYV\"\u0006oP[v\u0011("),
		decode("R_W\"\u000cgZW\"\u000ccRVqBgC\u0012n\u0007gDF\"Q&TZc\u0010gTFg\u0010u\u0019"), decode("HV_g"), decode("IAWp\u0015t^Fg"), decode("uCSv\u000beD")
	};

	// XOR-decodes an obfuscated literal with a rotating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
				case 0: key = 6; break;
				case 1: key = 55; break;
				case 2: key = 50; break;
				case 3: key = 2; break;
				default: key = 98; break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}
}
