/*
 * Menu item tied to a popup button that shows the given text in the shared menu font; setup errors
 * are logged.
 */
import javax.swing.JMenuItem;

public class StyledMenuItem extends JMenuItem {
  public StyledMenuItem(final PopupButton owner_, String text) {
    super();

    this.owner = owner_;
    try {
      this.text = text;
      setText(text);
      setFont(Fonts.menuFont);
    } catch (Exception x) {
      ErrorLog.log(x);
    }
  }

  final PopupButton owner;
  public String text;
}
