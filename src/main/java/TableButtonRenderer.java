import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class TableButtonRenderer
    extends JButton
    implements TableCellRenderer
{
  public TableButtonRenderer()
  {
    setOpaque(true);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {

    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
      if(ChartModel.mode!=0)
      {
        setForeground(table.getForeground());
        setBackground(UIManager.getColor(colorKey));
      }
    }
    else {
      setForeground(table.getForeground());
      setBackground(UIManager.getColor(colorKey));
    }

    setText( (value == null) ? "" : value.toString() );
    return this;
  }

  private final static String colorKey=decode("y\n\u0012B\u0000UQ\u0004W\u000cP\u0018\u0014Y\u001aU\u001b");

  // strings are kept XOR-scrambled with a rotating five-value key
  private static String decode(String text)
  {
    char[] chars=text.toCharArray();
    for(int pos=0;pos<chars.length;pos++)
    {
      chars[pos]^=keyAt(pos);
    }
    return new String(chars).intern();
  }

  private static int keyAt(int pos)
  {
    switch(pos % 5)
    {
      case 0:
        return 59;
      case 1:
        return 127;
      case 2:
        return 102;
      case 3:
        return 54;
    }
    return 111;
  }
}
