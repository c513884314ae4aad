import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ConfigDialog extends JDialog implements ActionListener, Listener {

	protected AppContext3 session;

	protected RadioGroupPanel modeSelector;
	protected JTextField valueField = new JTextField(TEXTS[6]);
	protected JButton okButton = new JButton(TEXTS[0]);
	protected JButton cancelButton = new JButton(TEXTS[5]);
	public boolean confirmed = false;

	/**
	 * Construct empty dialog
	 *
	 */
	public ConfigDialog() {
		try {
			this.session = AppContext3.getInstance();

			getContentPane().setLayout(new BorderLayout());
			BoxPanel contentPanel = new BoxPanel(Orientation.Vertical, 3, null);
			this.modeSelector = new RadioGroupPanel(Orientation.Vertical, TEXTS[7], ModeKind.values()[0].Description,
					ModeKind.values()[1].Description, ModeKind.values()[2].Description);
			contentPanel.addComponent(this.modeSelector, 0);
			JLabel valueLabel = new JLabel(TEXTS[1]);
			contentPanel.addRow(valueLabel, 0, this.valueField, 11);
			// Button panel
			BoxPanel buttonPanel = new BoxPanel(Orientation.Horizontal, 3, null);
			buttonPanel.addComponent(this.okButton, 0);
			buttonPanel.addComponent(this.cancelButton, 0);
			buttonPanel.setSpacing(10);
			// Connect buttons
			this.okButton.addActionListener(this);
			this.cancelButton.addActionListener(this);
			// Add panel to content pane
			getContentPane().add(contentPanel, TEXTS[4]);
			getContentPane().add(buttonPanel, TEXTS[3]);
			// Set the dialog model and layout
			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			pack();
			setTitle(TEXTS[2]);
			setLocationRelativeTo(null);
		} catch (Exception iex) {
			ErrorLog.report(iex);
		}
		;
	}

	/**
	 * Show configuration dialog
	 */
	public void showDialog() {
		try {
			// Update gui
			this.confirmed = false;
			try {
				double modeValue = this.session.getModeValue();
				this.valueField.setText(Double.toString(modeValue));
			} catch (Exception pvex2) {
			}
			;
			try {
				int mIndex = Converters.toIndex(this.session.getMode());
				this.modeSelector.selectIndex(mIndex);
			} catch (Exception pvex4) {
			}
			;
			// Show the bloody thing!
			setVisible(true);
			requestFocus();
		} catch (Exception pvex2) {
			ErrorLog.report(pvex2);
		}
	}

	public void onSelectionChanged(Object sender, Object info) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			try {
				if (e.getSource() == this.okButton) {
					ModeKind mode = Converters.toMode(this.modeSelector.getSelectedIndex());
					this.session.setMode(mode);
					double value = FieldParser.readDouble(valueField, 5000.0, 100.0, 12000.0);
					this.session.setModeValue(value);
					this.confirmed = true;
					this.dispose();
				}
			} catch (Exception pex) {
				throw pex;
			}
			;
			try {
				if (e.getSource() != this.cancelButton)
					return;
			} catch (Exception pex) {
				throw pex;
			}
			;
			this.dispose();
		} catch (Exception pvex2) {
			ErrorLog.report(pvex2);
		}
	}

	private static final String[] TEXTS;

	static {
		String[] decoded = new String[8];
		String[] target = decoded;
		int index = 0;
		String encoded = ",~";
		int step = -1;
		decoding: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			// XOR every character with a five-step key
			do {
				chars[pos] ^= (pos % 5 == 0 ? 99 : pos % 5 == 1 ? 53 : pos % 5 == 2 ? 90 : pos % 5 == 3 ? 113 : 4);
				pos++;
			} while (pos < length);
			String value = new String(chars).intern();
			switch (step) {
				case 0:
					target[index] = value;
					target = decoded;
					index = 2;
					encoded = ".Z>\u0014$\u0002[>Qr\u0002Y/\u0014";
					step = 1;
					continue decoding;
				case 1:
					target[index] = value;
					target = decoded;
					index = 3;
					encoded = "0Z/\u0005l";
					step = 2;
					continue decoding;
				case 2:
					target[index] = value;
					target = decoded;
					index = 4;
					encoded = " P4\u0005a\u0011";
					step = 3;
					continue decoding;
				case 3:
					target[index] = value;
					target = decoded;
					index = 5;
					encoded = " T4\u0012a\u000f";
					step = 4;
					continue decoding;
				case 4:
					target[index] = value;
					target = decoded;
					index = 6;
					encoded = "V\u0005jA";
					step = 5;
					continue decoding;
				case 5:
					target[index] = value;
					target = decoded;
					index = 7;
					encoded = ".Z>\u0014";
					step = 6;
					continue decoding;
				case 6:
					target[index] = value;
					break decoding;
				default:
					target[index] = value;
					target = decoded;
					index = 1;
					encoded = "5T6\u0004aC\u001dkA4CA5Q5Q\u0005jA-";
					step = 0;
					continue decoding;
			}
		}
		TEXTS = decoded;
	}
}
