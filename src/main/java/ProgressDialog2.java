import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

public class ProgressDialog2 extends JDialog implements ActionListener, ItemListener, Browsable, Listener {
    protected JButton applyButton = new JButton(strings[10]);
    protected JButton cancelButton = new JButton(strings[12]);
    protected ListSelector columnField = new ListSelector();
    protected JTextField valueField = new JTextField("");
    protected JLabel statusLabel = new JLabel(" ");
    protected JProgressBar progressBar = new JProgressBar();

    public boolean completed = false;

    public ProgressDialog2() {
        try {
            getContentPane().setLayout(new BorderLayout());

            BoxPanel bp = new BoxPanel(Orientation.Vertical, 3, null);

            GridLayoutHelper c = bp.addGrid(3, null, 0);
            c.addRow(0, new JLabel(strings[13]), columnField);
            c.addRow(1, new JLabel(strings[9]), valueField);

            columnField.setCaption(strings[8]);
            columnField.getEvents().addListener(this);

            bp.addComponent(statusLabel, 0);

            progressBar.setMaximum(1000);
            bp.addComponent(progressBar, 0);

            bp.setPadding(10);
            BoxPanel buttonsPanel = new BoxPanel(Orientation.Horizontal, 3, null);
            buttonsPanel.addComponent(applyButton, 0);
            buttonsPanel.addComponent(cancelButton, 0);

            applyButton.addActionListener(this);
            cancelButton.addActionListener(this);

            buttonsPanel.setPadding(10);

            getContentPane().add(bp, strings[11]);
            getContentPane().add(buttonsPanel, strings[14]);

            setModalityType(ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(HIDE_ON_CLOSE);
            pack();
            setSize(getSize().width + 50, getSize().height);
            setTitle(strings[15]);
            setLocationRelativeTo(null);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void setProgress(double percent) {
        try {
            progressBar.setValue((int) (10 * Math.min(Math.max(percent, 0), 99.99)));
            progressBar.paintImmediately(0, 0, 500, 30);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void setStatus(String s) {
    }

    protected DataStore getDataStore() {
        try {
            return AppContext3.getInstance().getDataStore();
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return null;
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
    }

    protected void loadItems() {
        try {
            DataFactory2 factory = AppContext3.getInstance().getDataFactory();
            DataTable2 dt = factory.getTable();
            columnField.setItems(dt.getColumnNames());
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void open() {
        try {
            completed = false;

            loadItems();

            progressBar.setValue(0);
            validateInput();
            setVisible(true);
            requestFocus();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    protected boolean validateInput() {
        try {
            String value = columnField.getValue();

            // these columns may not be overwritten
            if (value.equalsIgnoreCase(strings[2])
                    || value.equalsIgnoreCase(strings[5])
                    || value.equalsIgnoreCase(strings[1])
                    || value.equalsIgnoreCase(strings[7])
                    || value.equalsIgnoreCase(strings[0])
                    || value.equalsIgnoreCase(strings[4])) {
                applyButton.setEnabled(false);
                statusLabel.setText(strings[3]);
                statusLabel.setForeground(Color.red);
                return false;
            }

            statusLabel.setText(strings[6]);
            applyButton.setEnabled(true);
            return true;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return false;
        }
    }

    public void onSelectionChanged(Object source, Object context) {
        try {
            validateInput(); //set status field also
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    protected void submit() {
        final int n = Flags2.flag;
        try {
            if (!validateInput()) {
                return;
            }

            String colName = columnField.getValue();

            int ret = JOptionPane.showConfirmDialog(this, strings[17] + colName + "", strings[16], JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);

            if (ret != JOptionPane.OK_OPTION) {
                return;
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            DataFactory2 factory = AppContext3.getInstance().getDataFactory();
            DataTable2 dt = factory.getTable();
            int index = dt.getColumnIndex(colName);
            ColumnType type = dt.getColumnKind(index);
            boolean integral = type == ColumnType.Int || type == ColumnType.Short;

            if (integral) {
                int val = FieldParser.parseInt(valueField, 0, -100000000, 100000000);

                for (long row = 0; row < dt.getRowCount(); row++) {
                    dt.setInt(row, index, val);
                    if ((row % 10000) == 0) {
                        setProgress(100.0 * row / dt.getRowCount());
                    }
                    if (n != 0) {
                        break;
                    }
                } // next record in table
            }
            if (!integral || n != 0) {
                float val = (float) FieldParser.parseDouble(valueField, 0.0, -1E08, 1E08);

                for (long row = 0; row < dt.getRowCount(); row++) {
                    dt.setFloat(row, index, val);
                    if ((row % 10000) == 0) {
                        setProgress(100.0 * row / dt.getRowCount());
                    }
                    if (n != 0) {
                        break;
                    }
                } // next record in table
            }

            dt.commit();

            setCursor(Cursor.getDefaultCursor());
            progressBar.setValue(0);
            completed = true;
            dispose();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource() == applyButton) {
                submit();
            } else if (e.getSource() == cancelButton) {
                dispose();
            }
        } catch (Exception ex) {
            setCursor(Cursor.getDefaultCursor());
            ErrorLog.log(ex);
        }
    }

    private static final String[] strings;
    static {
        String[] encoded = {
            "NU&", "^~\u0003\u0011|h", "Yc\u0017\u0000z", "L1\u001d\u0006f-r\u0019\u000fj`\u007fV\u0000~c\u007f\u0019\u0017?otV\u0005va}\u0013\u00071", "Bw\u0010\u0010zy", "KW?'",
            "Hg\u0013\u0011f-e\u0004\u0002|h1\u0011\u0006k~1\u0002\u000bz-g\u0017\u000fjh?", "_t\u0015\u0006v{t\u0004", "Et\u0017\u0007z\u007f", "[p\u001a\u0016z", "La\u0006\u000ff", "Nt\u0018\u0017z\u007f",
            "Np\u0018\u0000za", "N~\u001a\u0016rc", "^~\u0003\u0017w", "Kx\u001a\u000f?l1\u001e\u0006~it\u0004C|b}\u0003\u000eq", "Kx\u001a\u000f", "Bg\u0013\u0011h\u007fx\u0002\u0006?hg\u0013\u0011f-e\u0004\u0002|h6\u0005Cil}\u0003\u0006?bwV"
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // each character is XOR-masked with a repeating five-value key
            do {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 13;
                        break;
                    case 1:
                        mask = 17;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    default:
                        mask = 31;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
