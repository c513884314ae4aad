import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** A panel that shows one check box in its middle: the face of a table cell. */
public class CheckBoxPanel extends JPanel
{
	public final JCheckBox checkBox = new JCheckBox();

	public CheckBoxPanel()
	{
		super(new BorderLayout());
		checkBox.setHorizontalAlignment(JCheckBox.CENTER);
		// Not opaque, so the panel's background shows behind the box.
		checkBox.setOpaque(false);
		add(checkBox, BorderLayout.CENTER);
	}
}
