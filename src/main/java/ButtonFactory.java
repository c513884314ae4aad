import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/** Makes the tool buttons of panels. */
public class ButtonFactory
{
	/** a button of the kind, with the text (the kind's own when blank), added to the parent */
	public static JButton createButton(Container parent, ActionType type, String text, ActionListener listener)
	{
		// Null or empty text falls back to the kind's label.
		JButton button = new JButton(text == null || text.isEmpty() ? type.label : text);
		if (listener != null)
			button.addActionListener(listener);
		// A BoxPanel gets weight 0, which keeps the button's preferred size. Other containers use
		// their own add, and a null parent leaves the button unattached.
		if (parent instanceof BoxPanel)
			((BoxPanel) parent).addComponent(button, 0);
		else if (parent != null)
			parent.add(button);
		return button;
	}

	public static JButton create(Container parent, ActionType type, ActionListener listener) { return createButton(parent, type, "", listener); }

	/** the image resource of the name (under /images), or null when there is none */
	public static ImageIcon loadIcon(String name)
	{
		// Names are looked up from the classpath root; a null name returns null without a lookup.
		java.net.URL url = name == null ? null : ButtonFactory.class.getResource("/images/" + name);
		return url == null ? null : new ImageIcon(url);
	}

	/** a small flag of the colour on its pole, drawn */
	public static ImageIcon getFlagIcon(Color color)
	{
		// Pixels not painted stay transparent: a dark pole at x 2-3, y 1-14, and a 10 by 7 flag to
		// its right.
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.darkGray);
		g.fillRect(2, 1, 2, 14);
		g.setColor(color);
		g.fillRect(4, 2, 10, 7);
		g.dispose();
		return new ImageIcon(image);
	}

	public static ImageIcon getRedFlagIcon() { return getFlagIcon(Color.red); }

	public static ImageIcon getGreenFlagIcon() { return getFlagIcon(Color.green); }

	public static ImageIcon getYellowFlagIcon() { return getFlagIcon(Color.yellow); }

	public static ImageIcon getBlueFlagIcon() { return getFlagIcon(Color.blue); }

	/** the image resource of the name, or null when there is none */
	public static java.net.URL getImageUrl(String name) { return ButtonFactory.class.getResource(name); }
}
