import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class StyleOptionsPanel extends BoxPanel implements ActionListener, Listener
{
	public ChangeNotifier getNotifier() { return m_Notifier; }

	public void setFieldValues(double markerFlashWidth, double markerFlashThickness)
	{
		try
		{
			m_FirstField.setText(Double.toString(markerFlashWidth));
			m_SecondField.setText(Double.toString(markerFlashThickness));
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public StyleOptionsPanel(String heading)
	{
		super(Orientation.Vertical, 0, STRINGS[10]);

		try
		{
			BoxPanel lt = addBox(Orientation.Horizontal, 0, null, 0);
			{
				lt.addItem(m_PrimaryCheck, 0);
				m_PrimaryCheck.setSelected(true);
				m_PrimaryCheck.addActionListener(this);
				m_ColorButton = ButtonFactory.createButton(lt, ActionType.Color, STRINGS[8], this);
				lt.addGap(10);
				lt.addItem(m_SecondaryCheck, 0);
				m_SecondaryCheck.setSelected(false);
				m_SecondaryCheck.addActionListener(this);
				m_SecondColorButton = ButtonFactory.createButton(lt, ActionType.Color, STRINGS[17], this);
			}

			lt = addBox(Orientation.Horizontal, 0, null, 0);
			{
				lt.addItem(new JLabel(STRINGS[1]), 0);
				lt.addItem(m_FirstField, 10);
				lt.addItem(new JLabel(STRINGS[11]), 0);
				lt.addItem(m_SecondField, 10);
				lt.addItem(m_OptionCheck, 0);
				m_SecondField.addActionListener(this);
				m_FirstField.addActionListener(this);
				m_OptionCheck.addActionListener(this);
				m_OptionCheck.setSelected(true);
			}

			addItem(m_AutoCheck, 0);
			m_AutoCheck.addActionListener(this);
			m_AutoCheck.setSelected(true);

			addItem(m_OptionalCheck, 0);
			m_OptionalCheck.addActionListener(this);
			m_OptionalCheck.setSelected(false);		

			lt = addTitledBox(0, STRINGS[5], 0);
			{
				lt.addItem(m_FirstRadio, 0);
				lt.addItem(m_SecondRadio, 0);
				m_FirstRadio.addActionListener(this);
				m_RadioGroup.add(m_FirstRadio);
				m_SecondRadio.addActionListener(this);
				m_RadioGroup.add(m_SecondRadio);
				m_FirstRadio.setSelected(true);
				lt.addItemPair(new JLabel(STRINGS[9]), 0, m_RatioField, 10);
				m_RatioField.addActionListener(this);
				m_RatioField.setEnabled(m_SecondRadio.isSelected());
			}

			if (heading == null)
				addGap(10);

			ComponentFontScaler.scaleFontTree(this, -2, null, true);
			
			m_Binder.bindCheckBox(STRINGS[6], m_AutoCheck, true);
			m_Binder.bindCheckBox(STRINGS[13], m_SecondaryCheck, false);
			m_Binder.bindCheckBox(STRINGS[2], m_PrimaryCheck, true);
			m_Binder.bindCheckBox(STRINGS[12], m_OptionCheck, true);
			m_Binder.bindCheckBox(STRINGS[16], m_OptionalCheck, false);

			m_Binder.bindTextField(STRINGS[0], m_RatioField, "");
			m_Binder.bindTextField(STRINGS[1], m_FirstField, STRINGS[19]);
			m_Binder.bindTextField(STRINGS[15], m_SecondField, STRINGS[19]);
		}

		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void onSelectionChanged(Object sender, Object updateHint)
	{
		
	}

	public void setAutoCheck(boolean val)
	{
		try
		{
			m_AutoCheck.setSelected(val);
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void loadSettings(ConfigSource regSettings)
	{
		try
		{
			m_Binder.load(regSettings.openSection(STRINGS[22]));
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void saveSettings()
	{
		try
		{
			m_Binder.save();
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void selectSecondRadio()
	{
		try
		{
			m_SecondRadio.setSelected(true);
			m_RatioField.setEnabled(true);
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void setCheckStates(boolean secondarySet, boolean primarySet)
	{
		m_SecondaryCheck.setSelected(secondarySet);
		m_PrimaryCheck.setSelected(primarySet);
	}

	public void setOptionCheck(boolean val)
	{
		try
		{
			m_OptionCheck.setSelected(val);
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void applyOptions(MarkerSet options)
	{
		try
		{
			options.optionEnabled = m_OptionCheck.isSelected();
			options.secondValue = (float)FieldParser.parseDouble(m_SecondField, 1.2, 1.0, 20.0);
			options.firstValue = (float)FieldParser.parseDouble(m_FirstField, 1.2, 0.5, 20.0);
			options.autoEnabled = m_AutoCheck.isSelected();
			options.primaryEnabled = m_PrimaryCheck.isSelected();
			options.primaryColor = m_FgColor;
			options.secondaryEnabled = m_SecondaryCheck.isSelected();
			options.secondaryColor = m_SecondaryColor;
			options.optionalEnabled = m_OptionalCheck.isSelected();

			options.firstModeSelected = m_FirstRadio.isSelected();
			options.ratio = FieldParser.parseInt(m_RatioField, 5, 2, 20);
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void setColors(Color fgColor, Color secondaryColor)
	{
		try
		{
			m_SecondaryColor = secondaryColor;
			m_FgColor = fgColor;
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void actionPerformed(ActionEvent ev)
	{
		try
		{
			if (ev.getSource() == m_SecondColorButton)
			{
				Color newColor = JColorChooser.showDialog(this, STRINGS[17], m_SecondaryColor);
				if (newColor == null)
					return;
				m_SecondaryColor = newColor;
			}
			if (ev.getSource() == m_ColorButton)
			{
				Color newColor = JColorChooser.showDialog(this, STRINGS[8], m_FgColor);
				if (newColor == null)
					return;
				m_FgColor = newColor;
			}
			m_RatioField.setEnabled(m_SecondRadio.isSelected());
			m_Notifier.fireUpdate(this, null);
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	// XORs the stored table with the repeating key and splits it into its entries.
	private static String[] decodeStrings(String encoded, int count)
	{
		final int[] key = { 102, 21, 77, 55, 37 };
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] = (char)(chars[i] ^ key[i % key.length]);
		String[] parts = new String(chars).split("\u0000", -1);
		String[] table = new String[count];
		for (int i = 0; i < count; i++)
			table[i] = i < parts.length ? parts[i].intern() : "";
		return table;
	}

	protected ChangeNotifier m_Notifier = new ChangeNotifier();
	protected JButton m_ColorButton;
	protected JButton m_SecondColorButton;
	protected Color m_FgColor = Color.BLACK;
	protected Color m_SecondaryColor = Color.RED;
	protected JCheckBox m_PrimaryCheck = new JCheckBox(STRINGS[7]);
	protected JCheckBox m_SecondaryCheck = new JCheckBox(STRINGS[4]);
	protected JCheckBox m_OptionCheck = new JCheckBox(STRINGS[20]);
	protected JTextField m_SecondField = new JTextField("");
	protected JTextField m_FirstField = new JTextField("");
	protected JCheckBox m_AutoCheck = new JCheckBox(STRINGS[18]);
	protected JCheckBox m_OptionalCheck = new JCheckBox(STRINGS[21]);
	protected JRadioButton m_FirstRadio = new JRadioButton(STRINGS[3]);
	protected JRadioButton m_SecondRadio = new JRadioButton(STRINGS[14]);
	protected ButtonGroup m_RadioGroup = new ButtonGroup();
	protected JTextField m_RatioField = new JTextField("");
	protected FormBuilder m_Binder = new FormBuilder();

	private static final String ENCODED_STRINGS = "\u0014t9^JfB$SQ\u000e\u0015>_J\u0011E?^H\u0007g47d\nymZD\u0014~(EVfF(TJ\u0008q,E\\Fx,EN\u0003g>7h\u0009q(7D\u0013a\"ZD\u0012|.7u\u0014| VW\u001f5 VW\rp?D%%z!XP\u0014;c\u0019%#c(E\\F{`CMJ5#\r%+t?\\@\u00145>C\\\npMcM\u000fv&Y@\u0015fMQI\u0007f%7V\u000ez:d@\u0005z#SD\u0014lMrS\u0003g4\u0017KKa%\u0017H\u0007g&RWfa%^F\r{(DVff%XR.|)S@\u0008\u0015\u001eRF\u0009{)VW\u001f5.XI\u0009`?\u0019\u000bH\u0015\u000cBQ\u0009x,CL\u0005\u0015|\u0019\u0017fS!VV\u000e\u0015\u0005^A\u0002p#\u0017H\u0007g&RW\u0015\u0015\u0000VW\rp?dQ\u001fy(";
	private static final String[] STRINGS = decodeStrings(ENCODED_STRINGS, 23);

}
