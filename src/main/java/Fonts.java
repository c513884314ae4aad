import java.awt.Font;

import javax.swing.UIManager;

/** Fonts shared by the screens. */
public class Fonts
{
	/**
	 * Read from the look and feel once, when the class loads.
	 */
	public static Font menuFont = UIManager.getFont("Menu.font");
}
