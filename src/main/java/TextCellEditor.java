/*
 * Edits a table cell through a checkbox panel but hands back the cell's text. When editing starts,
 * getTableCellEditorComponent saves the value's string form and returns the shared panel, colored
 * to match the selection. getCellEditorValue then returns a copy of that saved text and clears the
 * editing flag, whatever the checkbox state.
 */
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class TextCellEditor extends DefaultCellEditor {
  protected CheckBoxPanel renderer = new CheckBoxPanel();
  private String text;
  private boolean editing;
  private Object value;

  public TextCellEditor(JCheckBox checkBox) {
    super(checkBox);
    renderer.setOpaque(true);
    renderer.checkBox.addActionListener(new EditingStopListener(this));
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
      int rowIndex, int vColIndex) {
    if (isSelected) {
      renderer.setForeground(table.getSelectionForeground());
      renderer.setBackground(table.getSelectionBackground());
    }
    else {
      renderer.setForeground(table.getForeground());
      renderer.setBackground(table.getBackground());
    }
  

  	// A null cell value is edited as the empty string, so toString is never called on null.
  	if (value == null) {
  		this.text = "";
  	}
  	else {
  		this.text = value.toString();
  	}
    
    this.editing = true;
    this.value = value;

    return renderer;
  }

  public Object getCellEditorValue() {
    if (editing);
    editing = false;
    return new String(text);
  }

  public boolean stopCellEditing() {
    editing = false;
    return super.stopCellEditing();
  }

  protected void fireEditingStopped() {
    super.fireEditingStopped();
    // Notify the listeners that editing has stopped
  }

}
