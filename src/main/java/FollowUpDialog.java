/*
 * Shows the application's primary and secondary tables in two tabs, each one wrapped in a
 * TableModelAdapter inside a scrolling JTable, with a Close button that disposes the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/** What follows a layered model's update (ProjectDialog): the station tables with the layers' columns, to look at. */
public class FollowUpDialog extends JDialog
{
	public FollowUpDialog()
	{
		AppContext3 app = AppContext3.getInstance();
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(AppContext3.PRIMARY, new JScrollPane(new JTable(new TableModelAdapter(app.getPrimaryTable()))));
		tabs.addTab(AppContext3.SECONDARY, new JScrollPane(new JTable(new TableModelAdapter(app.getSecondaryTable()))));
		JButton close = new JButton("Close");
		close.addActionListener(e -> dispose());
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(close, BorderLayout.SOUTH);
		setTitle("The layers at the stations");
		// The dialog is application-modal and made visible last, so the constructor blocks its
		// caller until the dialog is closed.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(800, 500);
		// A null argument centres the dialog on the screen.
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
