import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** assigns each row of a table the value of its nearest sample point */
public class FilterDialog extends JDialog implements Listener, ActionListener 
{    
    protected String dataKind; 
    protected AppContext3 app;
    protected JButton cancelButton = new JButton(strings[11]);
    protected JButton okButton = new JButton(strings[0]);
    protected ListSelector tableBox = new ListSelector();
    protected ListSelector valueBox = new ListSelector();
    protected ListSelector xBox = new ListSelector();
    protected ListSelector yBox = new ListSelector();
    protected JTextField thresholdField = new JTextField(strings[10]);
    protected ListSelector outputBox = new ListSelector();

    public FilterDialog(String dataKind) 
    { 
        try
        {
            this.dataKind = dataKind;
            app = AppContext3.getContext();
    
            this.getContentPane().setLayout(new BorderLayout());
            BoxPanel columnPanel = new BoxPanel(Orientation.Vertical, 3, null);
                    
            BoxPanel boxPanel = columnPanel.addGroup(Orientation.Vertical, 3, strings[5], 0);
            boxPanel.addComponent(outputBox, 0);
            outputBox.setItems(app.getDataStore().listColumns(this.dataKind));
            GridLayoutHelper gridPanel = columnPanel.addGridGroup(3, strings[12], 0);
    
            int r = 0;
            gridPanel.addRow(r++, new JLabel(strings[3]), tableBox);
            gridPanel.addRow(r++, new JLabel(strings[6]), xBox);
            gridPanel.addRow(r++, new JLabel(strings[2]), yBox);
            gridPanel.addRow(r++, new JLabel(strings[7]), valueBox);
            gridPanel.addRow(r++, new JLabel(strings[1]), thresholdField);

            tableBox.getNotifier().addListener(this);
            tableBox.setItems(app.getLookup().getTableNames());
    
            String tableName = tableBox.getSelected();
            app.getLookup().getColumns(tableName);
    
            BoxPanel buttonPanel = new BoxPanel(Orientation.Horizontal, 3, null);
            buttonPanel.addGap(10);
            buttonPanel.addComponent(okButton, 0);
            buttonPanel.addComponent(cancelButton, 0);
            buttonPanel.addGap(10);
            okButton.addActionListener(this);
            cancelButton.addActionListener(this);
            
            getContentPane().add(columnPanel, strings[4]);
            getContentPane().add(buttonPanel, strings[9]);
            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            pack();
            refreshColumns();
            setSize(getSize().width + 200, getSize().height);
            setTitle(strings[8]);
            setLocationRelativeTo(null);
        }
        catch (Exception e){ ErrorLog.log(e); }


    }

    public void showDialog()
    {
        try
        {
            try
            {
                tableBox.setItems(app.getLookup().getTableNames());
                refreshColumns();           
            }   
            catch (Exception e) {}
            setVisible(true);
            requestFocus();
        }
        catch (Exception e) { ErrorLog.log(e); }
    }

    protected void refreshColumns()
    {
        try
        {
                String tableName = tableBox.getSelected();
                ArrayList<String> columns = app.getLookup().getColumns(tableName);
                valueBox.setItems(columns);
                xBox.setItems(columns);
                yBox.setItems(columns);
        }
        catch (Exception e) { ErrorLog.log(e); }
    }

    protected DataStore getDataStore()
    {
        try
        {
            return AppContext3.getContext().getDataStore();
        }
        catch (Exception e) { ErrorLog.log(e); }
        return null;
    }

    public void onSelectionChanged(Object source, Object parameters)
    {
        try
        {
            if (source != tableBox) return;
            refreshColumns();
        }
        catch (Exception e){ ErrorLog.log(e); }
    }

    protected boolean applyChanges()
    {
        try
        {
            // validate user selection

            String outputName = outputBox.getSelected();
            if (outputName.equalsIgnoreCase(strings[15])
                || outputName.equalsIgnoreCase(strings[20])
                || outputName.equalsIgnoreCase(strings[19])
                || outputName.equalsIgnoreCase(strings[16]))
            {
                JOptionPane.showMessageDialog(
                    null, strings[14], " ",JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                // pick the table to be updated

                DataTable source = null;
                if (this.dataKind.equalsIgnoreCase(strings[17]))
                {
                    source = app.getFirstTable();
                }
                if (this.dataKind.equalsIgnoreCase(strings[18]))
                {
                    source = app.getSecondTable();
                }
    
                // query input tables
                
                String tableName = tableBox.getSelected();
                String xColumn = xBox.getSelected();
                String yColumn = yBox.getSelected();
                String valueColumn = valueBox.getSelected();
                double threshold = FieldParser.parseField(thresholdField, -1000.0, -1E20, 1E20);
                    
                String query = String.format(strings[13], xColumn,yColumn, valueColumn, tableName);
    
                DataTable nearSource = app.getLookup().query(tableName, query, Constants2.queryFlags);
                
                // discover table column bindings 
                int nearX = nearSource.columnIndex(xColumn);
                int nearY = nearSource.columnIndex(yColumn);
                int nearValue = nearSource.columnIndex(valueColumn);
                
                int sourceX = source.columnIndex(strings[15]);
                int sourceY = source.columnIndex(strings[20]);
                int sourceOutput = source.columnIndex(outputName);
    
                // test all data points for each point to be transformed
                
                for (int i = 0; i < source.rowCount(); i++)
                {
                    double minDistance = 1E80;
                    double bestValue = 0.0;

                    double x = source.getValue(i, sourceX);
                    double y = source.getValue(i, sourceY);
                    
                    for (int k = 0; k < nearSource.rowCount(); k++)
                    {
                        double dx = x - nearSource.getValue(k, nearX);
                        double dy = y - nearSource.getValue(k, nearY);
                        double v = nearSource.getValue(k, nearValue);
                        double d = dx * dx + dy * dy;
                        
                        try{
                        if ((d < minDistance) && (v >= threshold))
                        {
                            minDistance = d;
                            bestValue = v;
                        }} catch (Exception e) {throw e;}
                    }
                    
                    
    
                    // update output table
                    source.setValue(i, sourceOutput, bestValue);
                }
                
                app.getDataStore().writeTable(source, outputName);
                return true;
            }
        }
        catch (Exception e) { ErrorLog.log(e); }
        return false;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            if (e.getSource() == okButton) 
            {
                if (!applyChanges()) return;
                this.dispose();
            }
            else 
            {
                if (e.getSource() != cancelButton) return;
                this.dispose();
            }
        }
        catch (Exception ex){ ErrorLog.log(ex); }
    }
    private static final String[] strings = decode(new String[] { 
        "\u0017\u0006",
        "\u0014(\u0000M;x;\u0000R:=",
        "\u0001m\u0002Q#- \u000f",
        "\u000c,\u0003R*",
        "\u001b(\u000fJ**",
        "\u0011#\u0015Qo;\"\rK\"6",
        "\u0000m\u0002Q#- \u000f",
        "\u000e,\rK*x.\u000eR:5#",
        "\u000e,\rK*x\"\u0007\u001e;0(AP*9?\u0004M;x=\u000eW!,",
        "\u000b\"\u0014J'",
        "u|Q\u000e\u007f",
        "\u001b,\u000f]*4",
        "\u0016(\u0000L*+9AN 1#\u0015\u001e >",
        "\u000b\u0008-{\u000c\u000cmDMcxh\u0012\u0012o}>Ax\u001d\u0017\u0000A\u001b<",
        "\u000c%\u0008Mo;\"\rK\"6m\u000c_6x#\u000eJo:(AQ9=?\u0016L&,9\u0004Pa",
        "\u0000",
        "\u000b9\u0000J&7#",
        "\u000b\"\u0014L,=>",
        "\n(\u0002[&.(\u0013M",
        "\u001d!\u0004H.,$\u000eP",
        "\u0001",
});

    /** strings are stored masked with a repeating five-value XOR key */
    private static String[] decode(String[] masked)
    {
        final int[] key = { 88, 77, 97, 62, 79 };
        String[] result = new String[masked.length];
        for (int n = 0; n < masked.length; n++)
        {
            char[] chars = masked[n].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                chars[i] = (char)(chars[i] ^ key[i % 5]);
            }
            result[n] = new String(chars).intern();
        }
        return result;
    }

}
