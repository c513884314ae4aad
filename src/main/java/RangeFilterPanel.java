import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class RangeFilterPanel extends BoxPanel implements DataListener, ActionListener
{
	protected WeakReference<Callback> listener;
	
	protected ChartView chart;
	protected JLabel statusLabel;
	
	protected JButton applyButton;
	protected JTextField maxField = new JTextField(" ");
	protected JTextField minField = new JTextField(" ");
	protected JCheckBox enableCheckBox = new JCheckBox(strings[2]);
	
	public static int counter;
	
	public RangeFilterPanel(Callback listener)
	{
		super(Orientation.Vertical, 0, null);
		
		try {
			if (listener != null)
				this.listener = new WeakReference<Callback>(listener);
			
			statusLabel = addLabel("", 0, 0);
			statusLabel.setBorder(BorderFactory.createRaisedBevelBorder());
			statusLabel.setForeground(Color.blue);
			
			addComponent(enableCheckBox, 0);
			GridLayoutHelper grid = addGrid(0, 0);
			grid.addRow(0, new JLabel(strings[3]), minField);
			grid.addRow(1, new JLabel(strings[1]), maxField);
			
			enableCheckBox.setSelected(false);
			
			minField.setEnabled(false);
			maxField.setEnabled(false);
			
			minField.addActionListener(this);
			maxField.addActionListener(this);
			enableCheckBox.addActionListener(this);
			
			chart = new ChartView(this);
			addComponent(chart, 10);
			
			applyButton = addButton(strings[0], this, 0);
			
			ComponentFontScaler.scaleFontTree(this, -2, null, true);
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
    }
	
	@Override public void updateFields(Object context)
	{
		try {
			double min = getModel().getMin();
			double max = getModel().getMax();
			
			minField.setText(StringUtil.formatValue(min, max - min));
			maxField.setText(StringUtil.formatValue(max, max - min));
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override public void onNotify(Object context)
	{
		try {
			notifyListener();
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	public void repaintChart()
	{
		chart.repaint();
	}
	
	public void setStatus(String text)
	{
		try {
			if (text == null)
				statusLabel.setText("");
			else
				statusLabel.setText(text);
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	protected void notifyListener()
	{
		try {
			if (listener != null)
			{
				Callback callback = listener.get();
				if (callback != null)
					callback.onResult(this);
			}
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	public ColorScale getModel()
	{
		return chart.getScale();
	}

	@Override public void actionPerformed(ActionEvent e)
	{
		try {
			if (e.getSource() == enableCheckBox)
			{
				boolean enabled = enableCheckBox.isSelected();
				
				minField.setEnabled(enabled);
				maxField.setEnabled(enabled);
				
				chart.getScale().setActive(enabled);
				
				if (!enabled) {
					chart.repaint();
					notifyListener();
				}
			}
			else if (e.getSource() == minField)
			{
				double min = FieldParser.parseValue(minField, getModel().getMin(), -1E20, 1E20);
				double max = FieldParser.parseValue(maxField, getModel().getMax(), min + 0.01, 1E20);
				
				getModel().setActive(false);
				getModel().setRange(min, max);
				getModel().setActive(true);
				
				chart.repaint();
				notifyListener();
			}
			else if (e.getSource() == minField || e.getSource() == maxField)
			{
				double max = FieldParser.parseValue(maxField, getModel().getMax(), -1E20, 1E20);
				double min = FieldParser.parseValue(minField, getModel().getMin(), -1E20, max - 0.01);
				
				getModel().setActive(false);
				getModel().setRange(min, max);
				getModel().setActive(true);
				
				chart.repaint();
				notifyListener();
			}
			else if (e.getSource() == applyButton)
			{
				getModel().resetRange();
				
				chart.repaint();
				notifyListener();
			}
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	static final private String[] strings;
	static {
		// XOR-obfuscated UI strings, decoded with a five-character repeating key
		String[] encoded = { "3ba\u001a0", ",fj", "\"k{\u000fd\u0015h2\r%\u000f`w", ",n|" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				switch (k % 5) {
					case 0: mask = 97; break;
					case 1: mask = 7; break;
					case 2: mask = 18; break;
					case 3: mask = 127; break;
					default: mask = 68; break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
	}
}
