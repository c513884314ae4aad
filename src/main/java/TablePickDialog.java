import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TablePickDialog extends JDialog implements ActionListener, ListSelectionListener {


// layout and button text, stored encoded and decoded on class load
private static final String[] texts = {
    decode("\u0003\"V,\u001a2"),
    decode("\u000f\u000c"),
    decode("\u0013(M,\u0017"),
    decode("\u0003&V;\u001a,")
};

protected BoxPanel toolbar = new BoxPanel( Orientation.Horizontal, 3, null );
protected JButton okButton = new JButton(texts[1]);
protected JButton cancelButton = new JButton(texts[3]);
protected RecordTableModel tableModel;
protected ArrayList<Profile> rows;
protected JTable table;
public int selection = -1;
public boolean confirmed = false;



private static String decode(String text) {
  char[] chars = text.toCharArray();
  for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 5) {
          case 0:
              mask = 64;
              break;
          case 1:
              mask = 71;
              break;
          case 2:
              mask = 56;
              break;
          case 3:
              mask = 88;
              break;
          default:
              mask = 127;
              break;
      }
      chars[index] = (char) (chars[index] ^ mask);
  }
  return new String(chars).intern();
}


public TablePickDialog( RecordTableModel tableModel, ArrayList<Profile> rows ) {

  try {

      this.tableModel = tableModel;
      this.rows = rows;
      getContentPane().setLayout(new BorderLayout());
      table = new JTable();
      table.setModel(this.tableModel);
      getContentPane().add(new JScrollPane(table), texts[0]);

      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.getSelectionModel().addListSelectionListener(this);

      toolbar.addItem(okButton, 0);
      toolbar.addItem(cancelButton, 0);
      toolbar.setSpacing(12);
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);

      getContentPane().add(toolbar, texts[2]);

      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      pack();
      setSize(1200, 500);
      setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
      setLocationRelativeTo(null);
      setVisible(true);
  } catch (Exception err) {
      ErrorLog.report(err);
  }
}


public void valueChanged(ListSelectionEvent e) {

  int selectedRow;

  try {

      if (e.getSource() == table.getSelectionModel()) {

          selectedRow = table.getSelectedRow();
          selection = rows.size()-1-selectedRow;
      }
  } catch (Exception err) {
      ErrorLog.report(err);
  }
}


public void itemChanged( ItemEvent event ) {


  try {

  } catch (Exception err) {
      ErrorLog.report(err);
  }
}


public void actionPerformed(ActionEvent event) {

  try {

      if (event.getSource() == okButton) {
          confirmed = true;
          dispose();
          return;
      }
      if (event.getSource() == cancelButton) {

          dispose();
          return;
      }

  } catch (Exception err) {
      ErrorLog.report(err);
  }
}



}
