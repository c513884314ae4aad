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

public class ChoiceListDialog extends JDialog implements ActionListener, ListSelectionListener {
	// GUI Layout Elements
	protected BoxPanel layoutPanel = new BoxPanel(Orientation.Horizontal, 3, null);
	protected JButton okButton = new JButton(strings[1]);
	protected JList list = new JList();

	protected ArrayList<String> list_choices = new ArrayList<>();
	protected DataStore store;

	// Static Resource Strings
	private static final String[] strings;
	static {
		String[] s = new String[3];
		s[0] = decode("\u0014`\u001dj8%");
		s[1] = decode("\u0014i\u001cm8");
		s[2] = decode("\u0004j\u0006j5");
		strings = s;
	}

	// Resource strings are stored XOR-encoded and decoded once at class load
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 87;
					break;
				case 1:
					key = 5;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 93;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ChoiceListDialog(Frame parent, String title, DataStore choices) {
		this(parent, title, choices, true);
	}

	public ChoiceListDialog(Frame parent, String title, DataStore choices, boolean modal) {
		super(parent, title, modal);
		try {
			this.store = choices;
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(new JScrollPane(this.list), strings[0]);
			this.list.addListSelectionListener(this);
			this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.list_choices = choices.getChoices();
			this.list.setListData(this.list_choices.toArray());

			// Initialize layout panel & add the button
			this.layoutPanel.addGap(12);
			this.layoutPanel.addItem(this.okButton, 0);
			this.layoutPanel.addGap(12);
			this.okButton.addActionListener(this);
			getContentPane().add(this.layoutPanel, strings[2]);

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
