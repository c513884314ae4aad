import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class SelectionDialog extends JDialog implements ActionListener
{
	protected JButton confirmButton = new JButton(strings[1]);
	protected JButton cancelButton = new JButton(strings[0]);
	
	protected ListSelector itemList = new ListSelector();
	
	public boolean confirmed = false;
	
	public SelectionDialog()
	{
		try {
			getContentPane().setLayout(new BorderLayout());
			
			BoxPanel boxPanel = new BoxPanel(Orientation.Vertical, 3, null);
			
			GridLayoutHelper grid = boxPanel.addGrid(3, 0);
			grid.addRow(0, new JLabel(strings[3]), itemList);
			itemList.setPlaceholder(strings[5]);
			boxPanel.addSpacing(10);
			
			BoxPanel buttonPanel = new BoxPanel(Orientation.Horizontal, 3, null);
			buttonPanel.addComponent(confirmButton, 0);
			buttonPanel.addComponent(cancelButton, 0);
			confirmButton.addActionListener(this);
			cancelButton.addActionListener(this);
			buttonPanel.addSpacing(10);
			
			getContentPane().add(boxPanel, strings[6]);
			getContentPane().add(buttonPanel, strings[4]);
			
			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			
			this.pack();
			setSize(getSize().width + 100, getSize().height);
			
			setTitle(strings[2]);
			setLocationRelativeTo(null);
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	public void showDialog()
	{
		try {
			confirmed = false;
			
			itemList.setItems(AppContext3.getInstance().getJobs().getCurrent().getNames());
			
			setVisible(true);
			requestFocus();
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	protected boolean canConfirm()
	{
		return true;
	}
	
	@Override public void actionPerformed(ActionEvent e)
	{
		try {
			if (e.getSource() == confirmButton)
			{
				AppContext3.getInstance().getJobs().getCurrent();
				
				String jobId = itemList.getSelectedItem();
				
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				AppContext3.getInstance().getJobs().load(jobId, false);
				setCursor(Cursor.getDefaultCursor());
				
				confirmed = true;
				dispose();
			}
			
			if (e.getSource() == cancelButton) {
				dispose();
			}
		}
		catch (Exception ex) {
			setCursor(Cursor.getDefaultCursor());
			ErrorLog.report(ex);
		}
	}
	
	static final private String[] strings;
	static {
		// XOR-obfuscated UI strings, decoded with a five-character repeating key
		String[] encoded = { "5\u001d<\u0018L\u001a", "7\u00186", "7\u00186[HV\u000f3\rL\u0012\\8\u0014K", "<\u00130", "%\u0013'\u000fA", "8\u0013r\u0008H\u0000\u00196[C\u0019\u001e!", "5\u0019<\u000fL\u0004" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				switch (k % 5) {
					case 0: mask = 118; break;
					case 1: mask = 124; break;
					case 2: mask = 82; break;
					case 3: mask = 123; break;
					default: mask = 41; break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
	}
}
