import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class SelectionPanel extends BoxPanel 
implements ItemListener, ProcessStep {
    public SelectionPanel(ResultDescriptor s) {
        super(Orientation.Vertical, 3, null);
        try {
            settings = s;
            addSpacing(10);
            BoxPanel row = addBox(Orientation.Horizontal, 3, null, 0);
            row.addComponent(new JLabel(strings[9]), 0);
            row.addComponent(choiceBox, 10);
            choiceBox.addItemListener(this);
            addSpacing(10);
            addComponent(statusLabel, 0);
            refresh();
            choiceBox.addItemListener(this);
            addPadding(10);
            updateStatus();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    @Override
    public void refresh() {
        try {
            updating = true;
            choiceBox.removeAllItems();
            choiceBox.addItem(strings[7]);
            choiceBox.setSelectedIndex(0);
            if (LayerFactory.isAvailable(Constants2.primaryName(0), true, true)) {
                for (int i = 1; i <= settings.count; i++) {
                    choiceBox.addItem(String.format(strings[8], i));
                    choiceBox.addItem(String.format(strings[6], i));
                    choiceBox.addItem(String.format(strings[5], i));
                    if (Flags.DISABLE_CHUNKS) break;
                }
                for (int i = 1; i <= settings.count; i++) {
                    if (selection.equalsIgnoreCase(Constants2.primaryName(i))) {
                        choiceBox.setSelectedIndex(1 + (i - 1) * 3);
                    }
                    if (selection.equalsIgnoreCase(Constants2.secondaryName(i))) {
                        choiceBox.setSelectedIndex(1 + (i - 1) * 3 + 1);
                    }
                    if (selection.equalsIgnoreCase(Constants2.tertiaryName(i))) {
                        choiceBox.setSelectedIndex(1 + (i - 1) * 3 + 2);
                    }
                    if (Flags.DISABLE_CHUNKS) break;
                }
            }
            updating = false;
            updateStatus();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    protected void updateStatus() {
        try {
            initialize();
            String s = strings[4];
            if (settings.secondary) {
                s = strings[2];
            }
            if (settings.tertiary) {
                s = strings[0];
            }
            if (settings.primary && settings.number < 1) {
                s = strings[3];
            }
            if (settings.primary && settings.number >= 1) {
                s = Flags.DISABLE_CHUNKS ? strings[3] : strings[1];
            }
            statusLabel.setText(s);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    public void setSelection(String s) {
        try {
            selection = s;
            if (selection == null) {
                selection = "";
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    @Override
    public void itemStateChanged(ItemEvent e) {
        try {
            if (updating) {
                return;
            }
            updateStatus();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public ChangeNotifier getState() {
        return null;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void initialize() {
        try {
            settings.label = (String) choiceBox.getSelectedItem();
            settings.tertiary = false;
            settings.primary = false;
            settings.secondary = false;
            int i = choiceBox.getSelectedIndex();
            if (i >= 1) {
                --i;
                settings.primary = i % 3 == 0;
                settings.secondary = i % 3 == 1;
                settings.tertiary = i % 3 == 2;
                settings.number = 1 + (i / 3);
                if (!Flags.DISABLE_CHUNKS) {
                    return;
                }
            }
            settings.primary = true;
            settings.number = 0;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    @Override
    public void shutdown() {}
    
    protected ResultDescriptor settings;
    protected JComboBox<String> choiceBox = new JComboBox<>();
    protected boolean updating = true;
    protected JLabel statusLabel = new JLabel();
    protected String selection = "";
    private static final String[] strings;

    // Decodes the obfuscated UI strings with a key that rotates every five characters.
    static {
        String[] strArray = new String[10];
        String[] encoded = {
            "y]\u001fZ[HG\u000e\u0013N_LZ\u0016NTP\u0008Z@K\u0015\u000e\u0012J\r\\\u000e\u001fB\r\\\u0009ZZ^P\u001eT",
            "y]\u001fZ__\\\u0017\u001b]T\u0015\u0016\u001bVHGZ\u0015I\rA\u0012\u001f\u000fDA\u001f\u0017\u000fDFZ\u000f\\HQT",
            "y]\u001fZ\\HV\u0015\u0014KLG\u0003ZCLL\u001f\u0008\u000fBSZ\u000eGH\u0015\u0013\u000eJ@\u0015\u0013\u0009\u000fXF\u001f\u001e\u0001",
            "cZZ\u0013[HX@Z[EPZ\rGBY\u001fZCLL\u001f\u0008\u000fDFZ\u000f\\HQT",
            "cZZ\u0013[HXZ\u0013\\\rV\u0012\u0015\\H[T",
            "yP\u0008\u000eFLG\u0003Z\nI",
            "~P\u0019\u0015AIT\u0008\u0003\u000f\u0008Q",
            "cZ\u0014\u001f",
            "}G\u0013\u0017N_LZ_K",
            "dA\u001f\u0017\u0015" };
        for (int n = 0; n < strArray.length; n++) {
            String string = encoded[n];
            char[] cArray = string.toCharArray();
            int n3 = 0;
            do {
                int key;
                switch (n3 % 5) {
                case 0: {
                    key = 45;
                    break;
                }
                case 1: {
                    key = 53;
                    break;
                }
                case 2: {
                    key = 122;
                    break;
                }
                case 3: {
                    key = 122;
                    break;
                }
                default: {
                    key = 47;
                }
                }
                cArray[n3] = (char) (cArray[n3] ^ key);
                ++n3;
            } while (n3 < cArray.length);
            strArray[n] = new String(cArray).intern();
        }
        strings = strArray;
    }
    
}
