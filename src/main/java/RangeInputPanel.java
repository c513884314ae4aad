import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class RangeInputPanel extends GridLayoutHelper implements ActionListener
{
	protected ChangeNotifier changeHandler = new ChangeNotifier();
	public ChangeNotifier getChangeHandler() { return changeHandler; }
	public ChangeNotifier getRangeNotifier() { return getChangeHandler(); }

	protected JCheckBox enableCheckBox;
	protected JTextField minField = new JTextField("");
	protected JTextField maxField = new JTextField(strings[3]);

	protected FormBuilder form = new FormBuilder();

	protected boolean updating = false;

	private static final String[] strings;

	// Decodes the XOR-encoded string table
	static
	{
		String[] decoded = new String[6];
		String[] target = decoded;
		int index = 0;
		String encoded = "\u0007Nr";
		int state = -1;
		decode: while (true)
		{
			int currentState = state;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length <= 1)
				phase = 0;
			else
				phase = 1;
			while (true)
			{
				if (phase == 0)
				{
					char[] work = buffer;
					int at = pos;
					while (true)
					{
						char ch = work[at];
						int key;
						switch (pos % 5)
						{
							case 0:
								key = 74;
								break;
							case 1:
								key = 39;
								break;
							case 2:
								key = 28;
								break;
							case 3:
								key = 74;
								break;
							default:
								key = 1;
								break;
						}
						work[at] = (char) (ch ^ key);
						pos++;
						if (limit != 0)
							break;
						work = buffer;
						at = limit;
					}
					phase = 1;
					continue;
				}
				if (limit <= pos)
				{
					String value = new String(buffer).intern();
					switch (currentState)
					{
						case 0:
							target[index] = value;
							target = decoded;
							index = 2;
							encoded = "\u0007Fd";
							state = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = decoded;
							index = 3;
							encoded = "{\u0017,";
							state = 2;
							continue decode;
						case 2:
							target[index] = value;
							target = decoded;
							index = 4;
							encoded = "{\u0017,";
							state = 3;
							continue decode;
						case 3:
							target[index] = value;
							target = decoded;
							index = 5;
							encoded = "\u000fI}(m/C";
							state = 4;
							continue decode;
						case 4:
							target[index] = value;
							strings = decoded;
							break decode;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "z";
							state = 0;
							continue decode;
					}
				}
				phase = 0;
			}
		}
	}
	
	public RangeInputPanel(String caption, String boxLabel)
	{
		super(0, caption);
		
		try
		{

			// Create checkbox for enable

			enableCheckBox = new JCheckBox(boxLabel);
			enableCheckBox.setSelected(false);
			enableCheckBox.addActionListener(this);

			// Create layout for range items

			minField.addActionListener(this);
			maxField.addActionListener(this);

			int y = 0;
			addSpanningCell(enableCheckBox, y++, 0, 1.0, 2.0, 1, 2);
			addCell(new JLabel(strings[0]), y, 0, 1.0, 0.0);
			addCell(minField, y++, 1, 1.0, 10.0);
			addCell(new JLabel(strings[2]), y, 0, 1.0, 0.0);
			addCell(maxField, y++, 1, 1.0, 10.0);
	
			// Create dialog form
		
			form.addCheckBox(strings[5], enableCheckBox, false);
			form.addTextField(strings[0], minField, strings[1]);
			form.addTextField(strings[2], maxField, strings[4]);
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}
	
	public void addSubPanel(ConfigSource doc, String caption)
	{
		try
		{
			form.addSection(doc.getSection(caption));
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}

	public void layoutForm() 
	{	
		try
		{
			form.build();
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}

	public void setRange(double rangeMin, double rangeMax)
	{	
		try
		{
			updating = true;
			minField.setText(StringUtil.formatValue(rangeMin, Math.abs(rangeMax - rangeMin), true));
			maxField.setText(StringUtil.formatValue(rangeMax, Math.abs(rangeMax - rangeMin), true));
			enableCheckBox.setSelected(true);
			updating = false;
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
		updating = false;

	}

	public void setRangeValues(double rangeMin, double rangeMax)
	{	
		try
		{
			minField.setText(StringUtil.formatValue(rangeMin, Math.abs(rangeMax - rangeMin), true));
			maxField.setText(StringUtil.formatValue(rangeMax, Math.abs(rangeMax - rangeMin), true));
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}

	public double getMinValue()
	{
		return FieldParser.parseDouble(minField, 0.0, -1e20, 1e20);
	}

	public double getMaxValue()
	{
		return FieldParser.parseDouble(maxField, 0.0, -1e20, 1e20);
	}

	public boolean isChecked()
	{
		return enableCheckBox.isSelected();
	}

	public void actionPerformed(ActionEvent ev)
	{	
		try
		{
			if (updating) 
				return;
			changeHandler.fire(this, null);
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}
	
}
