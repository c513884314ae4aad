import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

public class ComponentFontScaler
{
  // loop control flag
  public static int breakFlag;

  // Updates the font size for a component, cascaded to all child components.
  // If font0 is not null it is applied instead of a resized font.

  // font tree update
  public static void scaleFont(Component root, int delta)
  {
    try
    {
      // Only the root's font changes. Children are not visited.
      scaleFontTree(root, delta, null, false);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }

  }

  public static void scaleFontTree(Component root, int delta, Font font0, boolean propagate)
  {
    //--
    int loopGuard = breakFlag;

    try
    {
      if (root == null)
      {
        return;
      }

      Font font1 = font0;

      // vary or generate font
      if (font1 == null)
      {
        Font font20 = root.getFont();

        // The new size is the current size plus delta, e.g. 12 with delta -2 gives 10.
        font1 = new Font(font20.getName(), font20.getStyle(), font20.getSize() + delta);
      }

      try
      {
        root.setFont(font1);

        // children, recurse
        if (propagate && root instanceof Container)
        {
          // recurse
          Container container0 = (Container)root;

          Component[] children = container0.getComponents();

          if (children == null)
          {
            return;
          }

          for (Component member : children)
          {
            // Children receive the parent's new font, not their own size plus delta, so they all
            // end at the parent's size.
            scaleFontTree(member, delta, font1, true);

            if (loopGuard != 0)
            {
              break;
            }
          }

        }

      }
      catch (Exception ex)
      {
        // Rethrown to the outer catch, which logs it, so no exception leaves this method.
        throw ex;
      }

    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }

  }


  public static void apply(Component root, int delta, Font font0, boolean propagate) { scaleFontTree(root, delta, font0, propagate); }

  public static void scale(Component root, int delta, Font font0, boolean propagate) { scaleFontTree(root, delta, font0, propagate); }

  public static void adjustFont(Component root, int delta, Font font0, boolean propagate) { scaleFontTree(root, delta, font0, propagate); }
}
