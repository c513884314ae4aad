import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;

public class HighlightPanel extends BoxPanel implements ActionListener
{
	public HighlightPanel(String caption)
	{
		super(Orientation.Horizontal, 0, caption);

		try
		{
			addItem(m_FirstCheck, 1);
			m_FirstCheck.addActionListener(this);
			addItem(m_SecondCheck, 1);
			m_SecondCheck.addActionListener(this);
			m_ColorButton = addButton(STRINGS[5], this, 10);
			m_ColorButton.setBackground(m_BackgroundColor);
			m_ColorButton.setBorderPainted(false);

			ComponentFontScaler.scaleFontTree(this, -2, null, true);
			
			m_Binder.bindCheckBox(STRINGS[4], m_SecondCheck, false);
			m_Binder.bindCheckBox(STRINGS[2], m_FirstCheck, false);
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
			m_Binder.load(regSettings.openSection(STRINGS[6]));
			m_BackgroundColor = m_Binder.getSection().getColor(STRINGS[0], new Color(255, 255, 200));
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
			if (m_Binder.getSection() == null)
				return;
			m_Binder.getSection().putColor(STRINGS[0], m_BackgroundColor);
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void applyToItems(DataSet2 si)
	{
		try
		{
			if (si == null)
				return;
			for (int x = 0; x < si.getCount(); ++x)
				si.getItem(x).settings.firstOption = m_FirstCheck.isSelected();
			si.backgroundColor = m_BackgroundColor;
			si.secondOption = m_SecondCheck.isSelected();
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public ChangeNotifier getNotifier() { return m_Notifier; }

	public void actionPerformed(ActionEvent ev)
	{
		try
		{
			if (ev.getSource() == m_ColorButton)
			{
				Color newColor = JColorChooser.showDialog(this, STRINGS[7], m_BackgroundColor);
				try
				{
					if (newColor != null)
					{
						m_BackgroundColor = newColor;
						m_ColorButton.setBackground(m_BackgroundColor);
						m_Notifier.fireUpdate(this, null);
					}
				}
				catch (Exception ex)
				{
					throw ex;
				}
			}
			try
			{
				if (ev.getSource() == m_SecondCheck)
					m_Notifier.fireUpdate(this, null);
			}
			catch (Exception ex)
			{
				throw ex;
			}
			try
			{
				if (ev.getSource() == m_FirstCheck)
					m_Notifier.fireUpdate(this, null);
			}
			catch (Exception ex)
			{
				throw ex;
			}
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	// XORs the stored table with the repeating key and splits it into its entries.
	private static String[] decodeStrings(String encoded, int count)
	{
		final int[] key = { 80, 119, 101, 46, 125 };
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

	protected JCheckBox m_FirstCheck = new JCheckBox(STRINGS[1]);
	protected JCheckBox m_SecondCheck = new JCheckBox(STRINGS[3]);
	protected JButton m_ColorButton;
	protected Color m_BackgroundColor = new Color(255, 255, 210);
	protected FormBuilder m_Binder = new FormBuilder();

	private static final String ENCODED_STRINGS = "2\u0016\u0006E\u001a\"\u0018\u0010@\u0019\u0013\u0018\u0009A\u000fP:\u0004\\\u0016p\u0003\u0017O\u001e5\u0004eC\u001c\"\u001c1\\\u001c3\u0012\u0016.;9\u001b\u0009\u000e\u001f1\u0014\u000eI\u000f?\u0002\u000bJ}6\u001e\u0009B?1\u0014\u000eI\u000f?\u0002\u000bJ}\u0013\u0018\u0009A\u0008\"YK\u0000}\u0018\u001e\u0002F\u00119\u0010\rZ}\u0018\u001e\u0002F\u00119\u0010\rZ]3\u0018\u0009A\u0008\"";
	private static final String[] STRINGS = decodeStrings(ENCODED_STRINGS, 8);

}
