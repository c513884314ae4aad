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

public class NameFieldPanel extends BoxPanel implements ItemListener, ActionListener, ProcessStep, DocumentListener
{
	protected Settings settings;
	
	protected JTextField nameField = new JTextField(strings[2]);
	protected JLabel messageLabel = new JLabel("");
	
	protected JCheckBox confirmBox = new JCheckBox(strings[1]);
	
	protected Color highlightColor = new Color(150, 150, 0);
	
	public NameFieldPanel(Settings settings)
	{
		super(Orientation.Vertical, 3, null);
		
		try {
			this.settings = settings;
			
			nameField = addTextField(strings[0], strings[2], null);
			nameField.getDocument().addDocumentListener(this);
			
			addComponent(messageLabel, 0);
			
			addComponent(confirmBox, 0);
			confirmBox.setSelected(false);
			confirmBox.addActionListener(this);
			
			addSpacing(10);
			
			validateInput();
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override public void refresh()
	{
		try {
			validateInput();
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override public void actionPerformed(ActionEvent e)
	{
		try {
			if (e.getSource() == confirmBox) {
				validateInput();
			}
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	@Override public void itemStateChanged(ItemEvent e) {}

	@Override public ChangeNotifier getState()
	{
		return null;
	}

	@Override public boolean isReady()
	{
		return validateInput();
	}
	
	@Override public void initialize()
	{
		try {
			settings.mode = Mode.Normal;
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	@Override public void shutdown()
	{}
	
	public boolean validateInput()
	{
		try {
			settings.jobName = "";
			
			String name = nameField.getText();
			
			messageLabel.setText("");
			
			if (name.length() < 3)
			{
				messageLabel.setForeground(Color.red);
				messageLabel.setText(strings[5]);
				return false;
			}
			
			if (!StringUtil.isValidName(name, true, false))
			{
				messageLabel.setForeground(Color.red);
				messageLabel.setText(strings[7]);
				return false;
			}
			
			boolean jobExists = LayerFactory.exists(strings[6] + name, true, true);
			
			confirmBox.setVisible(jobExists);
			
			if (jobExists)
			{
				if (confirmBox.isSelected())
				{
					settings.jobName = strings[6] + name;
					messageLabel.setForeground(highlightColor);
					messageLabel.setText(String.format(strings[4], strings[6] + name));
					return true;
				}
				else {
					messageLabel.setForeground(Color.red);
					messageLabel.setText(String.format(strings[8], strings[6] + name));
					return false;
				}
			}
			
			settings.jobName = strings[6] + name;
			messageLabel.setForeground(Color.blue);
			messageLabel.setText(String.format(strings[3], strings[6] + name));
			
			return true;
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
			return false;
		}
	}

	@Override public void insertUpdate(DocumentEvent e)
	{
		try {
			validateInput();
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override public void removeUpdate(DocumentEvent e)
	{
		try {
			validateInput();
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	@Override public void changedUpdate(DocumentEvent e)
	{
		try {
			validateInput();
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	static final private String[] strings;
	static {
		// XOR-obfuscated UI strings, decoded with a five-character repeating key
		String[] encoded = { "h3L\u0002AC1K", "m*KPXP5ZG", "H3L", "v4K\u0002EM>\u000eUFN0\u000e@J\u0002/OTJF|OQ\u000f\u0007/\u0000", "\u0007/\u000eUFN0\u000e@J\u00023XG]U.GV[G2\u0000", "v4K\u0002AC1K\u0002AG9JQ\u000fC(\u000eNJC/Z\u0002\u001c\u0002?FC]C?ZG]Qr", "H3L}", "v4K\u0002AC1K\u0002GM0JQ\u000fA4OPNA(KP\\\u00023ZJJP|ZJNL|BG[V9\\Q\u000fC2J\u0002KK;GV\\\u000c", "\u0007/\u000eGWK/ZQ\u0015\u0002(GAD\u0002(FG\u000f@3V\u0002[M|ATJP+\\K[G|GV\u0001" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				switch (k % 5) {
					case 0: mask = 34; break;
					case 1: mask = 92; break;
					case 2: mask = 46; break;
					case 3: mask = 34; break;
					default: mask = 47; break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
	}
}
