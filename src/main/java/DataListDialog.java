import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DataListDialog extends JDialog implements ActionListener, ListSelectionListener {
	// GUI Layout Elements
	protected BoxPanel layoutPanel = new BoxPanel(Orientation.Horizontal, 3, null);
	protected JButton okButton = new JButton(strings[0]);
	protected JList list = new JList();

	protected ArrayList<String> list_choices = new ArrayList<>();

	// Static Resource Strings
	private static final String[] strings;
	static {
		String[] s = new String[3];
		s[0] = decode("-\u001dC\u0013\u0004");
		s[1] = decode("=\u001eY\u0014\u0009");
		s[2] = decode("-\u0014B\u0014\u0004\u001c");
		strings = s;
	}

	// Resource strings are stored XOR-encoded and decoded once at class load
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 110;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 44;
					break;
				case 3:
					key = 96;
					break;
				default:
					key = 97;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public DataListDialog(Frame parent, String title) {
		super(parent, title, true);
		try {
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(new JScrollPane(this.list), strings[2]);
			this.list.addListSelectionListener(this);
			this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.list_choices = ChartModel.getNames();
			this.list.setListData(this.list_choices.toArray());

			// Initialize layout panel & add the button
			this.layoutPanel.addGap(12);
			this.layoutPanel.addItem(this.okButton, 0);
			this.layoutPanel.addGap(12);
			this.okButton.addActionListener(this);
			getContentPane().add(this.layoutPanel, strings[1]);

			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setSize(300, 380);
			setLocationRelativeTo(null);
			setVisible(true);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		try {
			int i = list.getSelectedIndex();
			try {
				if (i >= 0) {
					AppContext actionCtx = AppContext.getInstance();
					actionCtx.selectedChoice = this.list_choices.get(i);
					this.dispose();
				}
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		try {
			if (evt.getSource() == this.okButton) {
				AppContext actionCtx = AppContext.getInstance();
				actionCtx.selectedChoice = null;
				this.dispose();
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
