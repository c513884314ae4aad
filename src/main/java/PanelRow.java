/*
 * Bundles the panel, button, label and editor for one row of its owning list.
 */
import javax.swing.JButton;
import javax.swing.JLabel;

public class PanelRow {
  public BoxPanel panel;
  public JButton button;
  public JLabel label;
  public RowEditor editor;
  final PanelList owner;

  protected PanelRow(PanelList owner0) {
    owner = owner0;
  }
}
