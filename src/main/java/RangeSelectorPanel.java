import java.awt.Color;

import javax.swing.JLabel;

public class RangeSelectorPanel extends BoxPanel 
{
	protected ChildSlot firstSlot = new ChildSlot(this);
	protected ChildSlot secondSlot = new ChildSlot(this);
	protected RadioGroupPanel selector;
	protected Record callback;
	
	public boolean isFirstMode() 
		{ return selector.getSelectedIndex() == 1; }
	public boolean isSecondMode() 
		{ return selector.getSelectedIndex() == 2; }
	public void setCallback(Record f) 
		{ callback = f; }
	
	public RangeSelectorPanel() 
	{ super(Orientation.Vertical, 0, null);
		try {
		// Selector
		selector = new RadioGroupPanel(Orientation.Vertical, labels[2], labels[1], labels[3], labels[4]);
			addComponent(selector, 0);
		// First slot
		JLabel label = new JLabel(labels[0]);
			ComponentFontScaler.scaleFont(label, 3);
				label.setForeground(Color.blue);
					addComponent(label, 0);
						addComponent(firstSlot, 10);
		// Second slot
		label = new JLabel(labels[5]);
			ComponentFontScaler.scaleFont(label, 3);
				label.setForeground(Color.blue);
					addComponent(label, 0);
						addComponent(secondSlot, 10);
	} catch (Exception e) { ErrorLog.report(e); } }

	private static final String[] labels;
	static {
		String[] encoded = { "7m$\u00121Qv7\u000f\"\u0014", "0h:", "\"a:\u0004&\u0005m9\u000f", "7m$\u00121Qv7\u000f\"\u0014", "\"a5\u000e+\u0015$$\u0000+\u0016a", "\"a5\u000e+\u0015$$\u0000+\u0016a" };
		labels = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			labels[i] = decode(encoded[i]);
	}
	
	// Each character is XOR-ed with a key cycling over five values
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 113; break;
				case 1: key = 4; break;
				case 2: key = 86; break;
				case 3: key = 97; break;
				default: key = 69; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
