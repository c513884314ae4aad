import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/** Makes the tool buttons of panels. */
public class ButtonFactory
{
	/** a button of the kind, with the text (the kind's own when blank), added to the parent */
	public static JButton createButton(Container parent, ActionType type, String text, ActionListener listener)
	{
		JButton button = new JButton(text == null || text.isEmpty() ? type.label : text);
		if (listener != null)
			button.addActionListener(listener);
		if (parent instanceof BoxPanel)
			((BoxPanel) parent).addComponent(button, 0);
		else if (parent != null)
			parent.add(button);
		return button;
	}

	/** the image resource of the name, or null when there is none */
	public static java.net.URL getImageUrl(String name) { return ButtonFactory.class.getResource(name); }
}
