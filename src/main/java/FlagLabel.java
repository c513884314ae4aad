/*
 * Displays a flag as an opaque Swing label, showing the red, green, yellow or blue icon from
 * ButtonFactory or no icon at all, and returns early when the requested flag is already set.
 */
import javax.swing.JLabel;

/**
  * FlagLabel class.
  */
public class FlagLabel extends JLabel {

  protected FlagColor flag = FlagColor.None;

  /**
    * Constructor.
    * 
    */
  public FlagLabel() {
    super();

    int counter = Config5.counter;
    setOpaque(true);
    // The shared Config5.counter is incremented only while AppContext3.modeFlag is nonzero.
    if (AppContext3.modeFlag != 0) {
      counter++;
      Config5.counter = counter;
    }
  }

  /**
    * Sets the flag icon.
    * 
    * @param flag  the FlagColor describing the flag icon to set
    *   (None = no icon).
    */
  public void setFlag(FlagColor flag) {

    try {

      // Since the field starts as None, calling setFlag(None) on a new label changes nothing.
      if (flag == this.flag)
        return;

      this.flag = flag;

      if (this.flag == FlagColor.RedFlag) {
        setIcon(ButtonFactory.getRedFlagIcon());
        return;
      } else if (this.flag == FlagColor.GreenFlag) {
        setIcon(ButtonFactory.getGreenFlagIcon());
        return;
      } else if (this.flag == FlagColor.YellowFlag) {
        setIcon(ButtonFactory.getYellowFlagIcon());
        // Only the yellow flag forces a synchronous repaint over the label's full bounds.
        paintImmediately(0, 0, getSize().width, getSize().height);
        return;
      } else if (this.flag == FlagColor.BlueFlag) {
        setIcon(ButtonFactory.getBlueFlagIcon());
        return;
      }
      // Any other value, including None or null, clears the icon.
      setIcon(null);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
