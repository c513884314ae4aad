/*
 * Shows a modal form that preloads a binding's value at the model's current point, takes a new
 * number and a choice of which points get it, and keeps the result for the caller. The constructor
 * fills and lays out the form. showDialog blocks until OK with a number, or Cancel, disposes the
 * dialog. The caller then reads isAccepted, getValue and getFormat.
 */
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Edits a value of a delay-time model's layer (a SeriesBinding): its new value, and the points that take it (a ResultDescriptor):
 * the active point (None), all the points (All), or those inside the project's polygon (Region).
 */
public class ValueEditDialog extends JDialog implements ActionListener
{
	protected final ResultDescriptor format = new ResultDescriptor();
	/**
	 * Same order as scopeCombo's entries, so getFormat turns selected index 2 (the polygon) into
	 * keyTypeE.
	 */
	protected final String[] captions = { format.keyTypeA, format.keyTypeG, format.keyTypeE };
	protected final JComboBox<String> scopeCombo = new JComboBox<String>(new String[] { "The active point", "All the points", "The points in the project's polygon" });
	protected final JTextField valueField = new JTextField();
	protected final JButton okButton = new JButton("OK"), cancelButton = new JButton("Cancel");
	/**
	 * Stays false after Cancel or after the window is closed; value holds a parsed number only
	 * once this is true.
	 */
	protected boolean accepted = false;
	protected double value;

	public ValueEditDialog(SeriesBinding binding, ChartModel model) throws Exception
	{
		Option point = model.getOption();
		boolean primary = point.checked;
		// checked picks the primary or the base values, and the index is checked against that
		// set's count, so an index of -1 leaves the field empty.
		int count = primary ? model.getValueCount() : model.getBaseValueCount();
		if (point.index >= 0 && point.index < count)
			valueField.setText(Double.toString(primary ? binding.getValue(point.index) : binding.getBaseValue(point.index)));
		BoxPanel form = new BoxPanel(Orientation.Vertical, 3, null);
		form.addComponent(new JLabel(binding.getValue().getName() + ", " + binding.getSource()), 0);
		form.addLabeled(new JLabel("Value"), 0, valueField, 10);
		form.addLabeled(new JLabel("Points"), 0, scopeCombo, 10);
		BoxPanel buttons = new BoxPanel(Orientation.Horizontal, 3, null);
		buttons.addComponent(okButton, 0);
		buttons.addComponent(cancelButton, 0);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setTitle("Edit a value");
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(360, 170);
		setLocationRelativeTo(null);
	}

	public void showDialog() { setVisible(true); }

	public boolean isAccepted() { return accepted; }

	public double getValue() { return value; }

	/** which points take the value */
	public ResultDescriptor getFormat()
	{
		// Sets the caption on the one shared format at each call and returns that same object.
		format.caption = captions[scopeCombo.getSelectedIndex()];
		return format;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton)
		{
			// Returns without disposing, so text that is not numeric keeps the dialog open and
			// accepted false.
			if (!StringUtil.isNumeric(valueField.getText()))
				return;
			value = Double.parseDouble(valueField.getText().trim());
			accepted = true;
		}
		dispose();
	}
}
