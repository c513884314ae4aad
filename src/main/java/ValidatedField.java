import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ValidatedField implements DocumentListener, ActionListener {
	protected ChangeNotifier notifier = new ChangeNotifier();
	public JTextField inputField = new JTextField();
	public JLabel label = new JLabel();
	public JButton button = new JButton(buttonText);
	public boolean validationEnabled = true;

	protected Color errorColor = new Color(255, 200, 200);

	public ValidatedField(SettingsDialog2 dlg, GridLayoutHelper l, int row, String inputName, Listener listener) {
		parent = dlg;
		try {
			label.setText(inputName);
			l.addRow(row, label, inputField, button, 0, 10, 0);
			inputField.getDocument().addDocumentListener(this);
			button.addActionListener(this);
			notifier.addListener(listener);
			updateBackground();
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	public ChangeNotifier getNotifier() {
		return notifier;
	}

	public boolean isValid() {
		try {
			return FileUtil.isValid(inputField.getText());
		} catch (Exception e) {
			ErrorLog.report(e);
			return false;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == button) {
				String filename = FileDialogs.choose();
				if (filename != null) {
					inputField.setText(filename);
				}
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	protected void updateBackground() {
		try {
			if (!validationEnabled) {
				inputField.setBackground(Color.white);
				return;
			}
			if (!isValid()) {
				inputField.setBackground(errorColor);
			} else {
				inputField.setBackground(Color.white);
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		try {
			updateBackground();
			notifier.fireChange(this, null);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		try {
			updateBackground();
			notifier.fireChange(this, null);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		try {
			updateBackground();
			notifier.fireChange(this, null);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	private static final String buttonText = decode("jZ\u00181FM\u0006Yh");

	// strings are stored XOR-encoded with a repeating five-value key;
	// the first char is always processed
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ keyAt(i));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	private static int keyAt(int i) {
		switch (i % 5) {
		case 0:
			return 40;
		case 1:
			return 40;
		case 2:
			return 119;
		case 3:
			return 70;
		default:
			return 53;
		}
	}

	final SettingsDialog2 parent;
}
