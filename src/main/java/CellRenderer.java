import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class CellRenderer extends JButton implements TableCellRenderer {
  public CellRenderer() {
    setOpaque(true);
  }
  @Override
  public Component getTableCellRendererComponent(
                 JTable table, Object value, boolean isSelected,
                 boolean hasFocus, int row, int column) {
    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
      if (Point2.traceLevel != 0) {
        setForeground(table.getForeground());
        setBackground(UIManager.getColor(colorKey));
      }
    } else {
      setForeground(table.getForeground());
      setBackground(UIManager.getColor(colorKey));
    }

    setText( (value ==null) ? "" : value.toString() );
    return this;
  }

  private static final String colorKey = decode("M7N\u00047alX\u0011;d%H\u001f-a&");

  // Strings are stored XOR-masked with a five-step key.
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; ++i) {
      switch (i % 5) {
        case 0: chars[i] ^= 15; break;
        case 1: chars[i] ^= 66; break;
        case 2: chars[i] ^= 58; break;
        case 3: chars[i] ^= 112; break;
        default: chars[i] ^= 88; break;
      }
    }
    return new String(chars).intern();
  }
}
