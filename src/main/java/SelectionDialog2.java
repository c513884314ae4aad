import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Fills a column of a table with values taken from the nearest rows of another table.
 *
 */

public class SelectionDialog2
     extends JDialog
     implements Listener,
                ActionListener
{
  protected String mode;
  protected AppContext3 session;
  protected DataTable table;
  protected boolean autoCompute;
  protected int pageCount;
  protected boolean hasSecondKey;
  protected int stepCount;

  protected JButton cancelButton = new JButton(strings[17]);
  protected JButton okButton = new JButton(strings[11]);

  protected ListSelector sourceBox = new ListSelector();
  protected ListSelector resultBox = new ListSelector();
  protected ListSelector keyBox = new ListSelector();
  protected ListSelector valueBox = new ListSelector();
  protected ListSelector yColumnBox = new ListSelector();
  protected JCheckBox keyOnlyCheck = new JCheckBox(strings[18]);
  protected ListSelector columnBox = new ListSelector();

  public SelectionDialog2(String mode)
  {
    try {
      this.mode = mode;
      this.session = AppContext3.getInstance();
      getContentPane().setLayout(new BorderLayout());
      BoxPanel l_pnlTop = new BoxPanel(Orientation.Vertical, 3, null);

      try {
        if (this.mode.equalsIgnoreCase(strings[14]))
          this.table = this.session.getPrimaryTable();
      }
      catch (Exception ex) {
        throw ex;
      }

      try {
        if (this.mode.equalsIgnoreCase(strings[16]))
          this.table = this.session.getSecondaryTable();
      }
      catch (Exception ex) {
        throw ex;
      }

      BoxPanel l_pnlTarget = l_pnlTop.addPanel(Orientation.Vertical, 3, strings[15], 0);
      l_pnlTarget.addComponent(this.columnBox, 0);
      this.columnBox.setItems(this.table.getColumnNames());
      this.hasSecondKey = this.table.hasColumn(strings[12]);
      this.autoCompute = this.table.hasColumn(strings[2]);

      GridLayoutHelper l_pnlInputs = l_pnlTop.addGrid(3, strings[8], 0);
      int pos = 0;

      try {
        l_pnlInputs.addRow(pos++, new JLabel(strings[5]), this.sourceBox);
        l_pnlInputs.addRow(pos++, new JLabel(strings[9]), this.keyBox);
        if (!this.autoCompute) {
          l_pnlInputs.addRow(pos++, new JLabel(strings[7]), this.valueBox);
        }
      }
      catch (Exception ex) {
        throw ex;
      }

      try {
        if (!this.hasSecondKey) {
          l_pnlInputs.addRow(pos++, new JLabel(strings[4]), this.yColumnBox);
          l_pnlInputs.addRow(pos++, new JLabel(" "), this.keyOnlyCheck);
          this.keyOnlyCheck.addActionListener(this);
        }
      }
      catch (Exception ex) {
        throw ex;
      }

      l_pnlInputs.addRow(pos++, new JLabel(strings[10]), this.resultBox);

      // load data from table
      this.sourceBox.getNotifier().addListener(this);
      this.sourceBox.setItems(this.session.getDatabase().getTableNames());
      this.session.getDatabase().getColumnNames(this.sourceBox.getSelectedName());

      BoxPanel l_pnlButtons = new BoxPanel(Orientation.Horizontal, 3, null);
      l_pnlButtons.addSpace(10);
      l_pnlButtons.addComponent(this.okButton, 0);
      l_pnlButtons.addComponent(this.cancelButton, 0);
      l_pnlButtons.addSpace(10);
      this.okButton.addActionListener(this);
      this.cancelButton.addActionListener(this);

      getContentPane().add(l_pnlTop, strings[13]);
      getContentPane().add(l_pnlButtons, strings[6]);

      this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      this.pack();

      this.setSize(this.getSize().width + 200, this.getSize().height);
      this.setTitle(strings[19]);
      this.setLocationRelativeTo(null);
    }
    catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

  public void showDialog()
  {
    try {
      try {
        this.sourceBox.setItems(this.session.getDatabase().getTableNames());
        this.refreshLists();
      }
      catch (Exception ex) {
        ErrorLog.log(ex);
      }

      this.setVisible(true);
      this.requestFocus();
    }
    catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

  protected void refreshLists()
  {
    try {
      java.util.ArrayList columnNames = this.session.getDatabase().getColumnNames(this.sourceBox.getSelectedName());
      this.resultBox.setItems(columnNames);
      this.valueBox.setItems(columnNames);
      this.keyBox.setItems(columnNames);
      this.yColumnBox.setItems(columnNames);
    }
    catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

  protected DataStore getStore()
  {
    try {
      return AppContext3.getInstance().getDataStore();
    }
    catch (Exception ex) {
      ErrorLog.log(ex);
      return null;
    }
  }

  public void onSelectionChanged(Object source,
                       Object data)
  {
    try {
      if (source == this.sourceBox) {
        this.refreshLists();
      }
    }
    catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

  protected boolean fillByNearestKey()
  {
    int stopFlag = Config2.stopFlag;
    try {
      String outputName = this.columnBox.getSelectedName();
      String tableName = this.sourceBox.getSelectedName();
      String key1Name = this.keyBox.getSelectedName();
      String key2Name = this.resultBox.getSelectedName();
      String query = String.format(this.strings[3], key1Name, key2Name, tableName);
      DataTable closestTable = this.session.getDatabase().runQuery(tableName, query, QueryMode.DEFAULT);
      int key1Col = closestTable.getColumnIndex(key1Name);
      int key2Col = closestTable.getColumnIndex(key2Name);
      int key1Col2 = this.table.getColumnIndex(this.strings[1]);
      int valueCol = this.table.getColumnIndex(outputName);
      //Scans through all of the rows in the target table.
      for (int row = 0; row < this.table.getRowCount(); row++)
      {
        //Only matches closer than this are used.
        double minDistance = 0.5;
        double closestKey = 0.0;
        boolean foundValue = false;
        double value1 = this.table.getDouble(row, key1Col2);
        for (int row2 = 0; row2 < closestTable.getRowCount(); row2++)
        {
          double distance = Math.abs(value1 - closestTable.getDouble(row2, key1Col));
          if (distance < minDistance)
          {
            foundValue = true;
            minDistance = distance;
            //separately, a value is stored.
            closestKey = closestTable.getDouble(row2, key2Col);
          }
          if (stopFlag != 0) break;
        }
        try
        {
          //If a value was found, save it to the output column
          if (foundValue)
          {
            this.table.setDouble(row, valueCol, closestKey);
          }
        }
        catch (Exception ex)
        {
          throw ex;
        }
        if (stopFlag != 0) break;
      }

      this.session.getDataStore().saveColumn(this.table, outputName);
      return true;
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return false;
    }
  }

  protected boolean fillByWeightedDistance()
  {
    int stopFlag = Config2.stopFlag;
    try
    {
      String outputName = this.columnBox.getSelectedName();
      String tableName = this.sourceBox.getSelectedName();
      //X distance
      String key1Name = this.keyBox.getSelectedName();
      //Y distance
      String key2Name = this.yColumnBox.getSelectedName();
      String key3Name = this.resultBox.getSelectedName();

      String query = String.format(this.strings[0], key1Name, key2Name, key3Name, tableName);
      DataTable closestTable = this.session.getDatabase().runQuery(tableName, query, QueryMode.DEFAULT);
      //column numbers for x, y and value in the looked-up table
      int key1Col = closestTable.getColumnIndex(key1Name);
      int key2Col = closestTable.getColumnIndex(key2Name);
      int key3Col = closestTable.getColumnIndex(key3Name);
      int key1Col2 = this.table.getColumnIndex(this.strings[1]);
      int key2Col2 = this.table.getColumnIndex(this.strings[12]);
      //saved value
      int valueCol = this.table.getColumnIndex(outputName);
      //Scans through all of the rows in the target table.
      for (int row = 0; row < this.table.getRowCount(); row++)
      {
        //Only matches closer than this are used.
        double minDistance = 0.5;
        double closestValue = 0.0;
        boolean foundValue = false;
        //value1 and value2 are the x and y values of the target row.
        double value1 = this.table.getDouble(row, key1Col2);
        double value2 = this.table.getDouble(row, key2Col2);
        // This loop scans through all rows of the looked-up table.
        // If the distance to a row is smaller than the smallest one so far,
        // minDistance becomes that distance and closestValue the value at that point.
        for (int row2 = 0; row2 < closestTable.getRowCount(); row2++)
        {
          double dis1 = Math.abs(value1 - closestTable.getDouble(row2, key1Col));
          double dis2 = Math.abs(value2 - closestTable.getDouble(row2, key2Col));
          double distance = dis1 + dis2;
          if (distance < minDistance)
          {
            foundValue = true;
            minDistance = distance;
            //separately, a value is stored.
            closestValue = closestTable.getDouble(row2, key3Col);
          }
          if (stopFlag != 0) break;
        }
        try
        {
          //If a value was found, save it to the output column
          if (foundValue)
          {
            this.table.setDouble(row, valueCol, closestValue);
          }
        }
        catch (Exception ex)
        {
          throw ex;
        }
        if (stopFlag != 0) break;
      }
      this.session.getDataStore().saveColumn(this.table, outputName);
      return true;
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return false;
    }
  }

  protected boolean fillByManhattan()
  {
    int stopFlag = Config2.stopFlag;
    try
    {
      String outputName = this.columnBox.getSelectedName();
      String tableName = this.sourceBox.getSelectedName();
      //X distance
      String key1Name = this.keyBox.getSelectedName();
      //Y distance
      String key2Name = this.valueBox.getSelectedName();
      String key3Name = this.resultBox.getSelectedName();

      String query = String.format(this.strings[0], key1Name, key2Name, key3Name, tableName);
      DataTable closestTable = this.session.getDatabase().runQuery(tableName, query, QueryMode.DEFAULT);
      //column numbers for x, y and value in the looked-up table
      int key1Col = closestTable.getColumnIndex(key1Name);
      int key2Col = closestTable.getColumnIndex(key2Name);
      int key3Col = closestTable.getColumnIndex(key3Name);
      int key1Col2 = this.table.getColumnIndex(this.strings[1]);
      int key2Col2 = this.table.getColumnIndex(this.strings[2]);
      //saved value
      int valueCol = this.table.getColumnIndex(outputName);
      //Scans through all of the rows in the target table.
      for (int row = 0; row < this.table.getRowCount(); row++)
      {
        //Only matches closer than this are used.
        double minDistance = 0.5;
        double closestKey = 0.0;
        boolean foundValue = false;
        //value1 and value2 are the x and y values of the target row.
        double value1 = this.table.getDouble(row, key1Col2);
        double value2 = this.table.getDouble(row, key2Col2);
        // This loop scans through all rows of the looked-up table.
        // If the distance to a row is smaller than the smallest one so far,
        // minDistance becomes that distance and closestKey the value at that point.
        for (int row2 = 0; row2 < closestTable.getRowCount(); row2++)
        {
          double dis1 = value1 - closestTable.getDouble(row2, key1Col);
          double dis2 = value2 - closestTable.getDouble(row2, key2Col);
          double distance = Math.abs(dis1) + Math.abs(dis2);
          if (distance < minDistance)
          {
            foundValue = true;
            minDistance = distance;
            //separately, a value is stored.
            closestKey = closestTable.getDouble(row2, key3Col);
          }
          if (stopFlag != 0) break;
        }
        try
        {
          //If a value was found, save it to the output column
          if (foundValue)
          {
            this.table.setDouble(row, valueCol, closestKey);
          }
        }
        catch (Exception ex)
        {
          throw ex;
        }
        if (stopFlag != 0) break;
      }
      this.session.getDataStore().saveColumn(this.table, outputName);
      return true;
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return false;
    }
  }

  protected boolean validateAndFill()
  {
    try
    {
      boolean protectedColumn;
      String outputName = this.columnBox.getSelectedName();

      protectedColumn = outputName.equalsIgnoreCase(strings[2]) || outputName.equalsIgnoreCase(strings[1]) || outputName.equalsIgnoreCase(strings[12]) || outputName.equalsIgnoreCase(strings[20]) || outputName.equalsIgnoreCase(strings[21]);
      if (protectedColumn)
      {
        JOptionPane.showMessageDialog(null,this.strings[22]," ",JOptionPane.ERROR_MESSAGE);
        return false;
      }


      boolean autoKey = this.keyOnlyCheck.isSelected() || this.hasSecondKey;
      if (autoKey && this.autoCompute)
      {
        return this.fillByNearestKey();
      }
      else if (!autoKey && this.autoCompute)
      {
        return this.fillByWeightedDistance();
      }
      else if (autoKey && !this.autoCompute)
      {
        return this.fillByManhattan();
      }
      else
      {
        return false;
      }
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
      return false;
    }
  }


  @Override
  public void actionPerformed(ActionEvent e)
  {
    try {
      if (e.getSource() == this.okButton) {
        if (!this.validateAndFill()) return;
        this.dispose();
        return;
      }
      else if (e.getSource() == this.keyOnlyCheck) {
        this.yColumnBox.setEnabled(!this.keyOnlyCheck.isSelected());
        return;
      }
      else if (e.getSource() == this.cancelButton) {
        this.dispose();
        return;
      }
    }
    catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

  private static final String[] strings;
  static {
    String[] encoded = {
      "!\u0000\u0013i`&ez_\u000fR`,\u0000\u0003W6\u007fjq=\u0008\u007f\u0009P", "!1>XJ\u001d+", "*", "!\u0000\u0013i`&ez_\u000fR`,\u000ce \n\u0012\u000c\u0006\u0001", "+e<CO\u0007(1", "&$=@F", "!**XK", "! <CM\u0016e4IZR&0@V\u001f+", ">*0G\u0003\u00075\u007fEM", "9 &\u000c@\u001d)*AM", "$$3YFR&0@V\u001f+", "=\u000e",
      "+", "1 1XF\u0000", "!**^@\u00176", ";++C\u0003\u0011*3YN\u001c", "  <IJ\u0004 -_", "1$1OF\u001e", "?$+OKR'&\u000cH\u0017<\u007fCM\u001e<", "$$3YFR'&\u000cH\u0017<", "7):ZB\u0006,0B", "-\u0017\u0010{j6\u001a", "&-6_\u0003\u0011*3YN\u001ce2MZR+0X\u0003\u0010 \u007fCU\u00177(^J\u00061:B\r"
    };
    String[] decoded = new String[encoded.length];
    for (int idx = 0; idx < encoded.length; idx++) {
      decoded[idx] = decode(encoded[idx]);
    }
    strings = decoded;
  }

  // XOR-decodes a stored string; the first character is always processed
  private static String decode(String source)
  {
    char[] key = source.toCharArray();
    int n = 0;
    do {
      int offset;
      switch (n % 5) {
        case 0: offset = 114; break;
        case 1: offset = 69; break;
        case 2: offset = 95; break;
        case 3: offset = 44; break;
        default: offset = 35; break;
      }
      key[n] = (char) (key[n] ^ offset);
      n++;
    } while (n < key.length);
    return new String(key).intern();
  }
}
