import java.awt.FlowLayout;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TabHeaderPanel extends JPanel
{
  protected WeakReference<JTabbedPane> tabbedPane;

  public TabHeaderPanel(final JTabbedPane parentTabbedPane)
  {
    super(new FlowLayout(0, 0, 0));
    try
    {
      if (parentTabbedPane == null)
      {
        throw new NullPointerException(strings);
      }
      tabbedPane = new WeakReference<>(parentTabbedPane);
      setOpaque(false);
      JLabel label = new TabTitle(this, parentTabbedPane);
      add(label);
      label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
      add(new CloseTabButton(this));
      setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  static MouseListener getClickListener()
  {
    return clickListener;
  }

  private static final MouseListener clickListener;

  private static final String strings;

  // Decodes the XOR-masked message, then creates the shared click listener.
  static
  {
    char ac[] = "\u0004z\u0007\u0013\u00131\u007f\u0000)&1u\u00007V>~\u0000?\u0005pr\u0011(V$z\u00079\u00134;\u0015:\u00185".toCharArray();
    int pos = 0;
    int i = 0;
    int j = ac.length;
    if(j <= 1)
      i = 0;
    else
      i = 1;
    do
    {
      if(i == 0)
      {
        char c = ac[pos];
        char c1;
        switch(pos % 5)
        {
        default:
          c1 = 'v';
          break;

        case 0: // '\0'
          c1 = 'P';
          break;

        case 1: // '\001'
          c1 = '\033';
          break;

        case 2: // '\002'
          c1 = 'e';
          break;

        case 3: // '\003'
          c1 = '[';
          break;
        }
        ac[pos] = (char)(c1 ^ c);
        pos++; i = 1;
        continue;
      }
      if(j <= pos)
        break;
      i = 0;
    } while(true);
    strings = (new String(ac)).intern();
    clickListener = new ClickHandler();
  }
}
