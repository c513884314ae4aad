/*
 * Lets the user pick one of the model's extra raster columns and give it a new name. The
 * constructor builds the form without showing it. The caller calls showDialog, which blocks while
 * the dialog is modal, and then reads isAccepted, getOldName and getNewName. OK closes the dialog
 * only when the entries pass its checks.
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

/** Renames a result column of a delay-time model: the column, and its new name (letters, digits and _, not a column's already). */
public class DialogX extends JDialog implements ActionListener
{
	protected final ChartModel model;
	protected final JComboBox<String> columnCombo = new JComboBox<String>();
	protected final JTextField nameField = new JTextField();
	protected final JLabel statusLabel = new JLabel(" ");
	protected final JButton okButton = new JButton("OK"), cancelButton = new JButton("Cancel");
	protected boolean accepted = false;

	public DialogX(ChartModel model)
	{
		this.model = model;
		// With no columns, getOldName returns null and OK is refused.
		for (String column : model.getExtraRasters())
			columnCombo.addItem(column);
		BoxPanel form = new BoxPanel(Orientation.Vertical, 3, null);
		form.addLabeled(new JLabel("Column"), 0, columnCombo, 10);
		form.addLabeled(new JLabel("New name"), 0, nameField, 10);
		form.addComponent(statusLabel, 0);
		BoxPanel buttons = new BoxPanel(Orientation.Horizontal, 3, null);
		buttons.addComponent(okButton, 0);
		buttons.addComponent(cancelButton, 0);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setTitle("Rename a column");
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(400, 180);
		setLocationRelativeTo(null);
	}

	/**
	 * Blocks until the dialog is disposed.
	 */
	public void showDialog() { setVisible(true); }

	public boolean isAccepted() { return accepted; }

	public String getOldName() { return (String) columnCombo.getSelectedItem(); }

	public String getNewName() { return nameField.getText().trim(); }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getSource() == okButton)
			{
				// A choice passes only if a column is picked, the new name is valid and the
				// primary table has no column of that name yet, so renaming to an existing name is
				// refused.
				if (getOldName() == null || !StringUtil.isValidName(getNewName(), true, false) || model.getPrimaryTable().hasColumn(getNewName()))
				{
					statusLabel.setText("Choose a column and a new name of letters and digits that no column has.");
					return;
				}
				// Only this sets accepted, so Cancel or closing the window leaves it false.
				accepted = true;
			}
			dispose();
		}
		catch (Exception ex)
		{
			// If a check throws, the dialog stays open and accepted is unchanged.
			ErrorLog.log(ex);
		}
	}
}
