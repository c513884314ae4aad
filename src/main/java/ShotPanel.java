import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ShotPanel extends BoxPanel implements ActionListener, Listener {
    protected FormBuilder form;
    protected ConfigFlags shotType;
    protected String label;
    protected String unit;
    protected Table targetData;
    protected DataSet2 currentTarget;
    protected ItemList2 resultModel;
    protected boolean active;
    protected ChangeNotifier listeners;
    protected JRadioButton shotButton;
    protected JRadioButton receiverButton;
    protected JRadioButton binButton;
    protected ButtonGroup buttonGroup;
    protected ScreenshotSettingsPanel typePanel;
    protected JTextField valueField;
    protected boolean updating;

    public ItemList2 getResultModel() {
        return this.resultModel;
    }

    public ChangeNotifier getListeners() {
        return this.listeners;
    }

    public ShotPanel() {
        super(Orientation.Vertical, 4, null);
        this.form = new FormBuilder();
        this.shotType = ConfigFlags.Shot;
        this.targetData = new Table();
        this.currentTarget = null;
        this.resultModel = new ItemList2();
        this.active = true;
        this.listeners = new ChangeNotifier();
        this.shotButton = new JRadioButton(strings[8]);
        this.receiverButton = new JRadioButton(strings[5]);
        this.binButton = new JRadioButton(strings[10]);
        this.buttonGroup = new ButtonGroup();
        this.valueField = new JTextField(strings[3]);
        this.updating = false;

        try {
            shotButton.addActionListener(this);
            receiverButton.addActionListener(this);
            binButton.addActionListener(this);
            valueField.addActionListener(this);
            typePanel = new ScreenshotSettingsPanel(0, strings[2]);
            typePanel.getNotifier().addListener(this);
            typePanel.putValues(ConfigFlags.Shot, strings[1], strings[9]);
            typePanel.putValues(ConfigFlags.Receiver, strings[7], strings[9]);
            typePanel.putValues(ConfigFlags.Bin, strings[1], strings[9]);
            buttonGroup.add(shotButton);
            buttonGroup.add(receiverButton);
            buttonGroup.add(binButton);
            addComponent(shotButton, 0);
            addSpace(12);
            addComponent(receiverButton, 0);
            addComponent(typePanel, 0);
            addSpace(12);
            addComponent(binButton, 0);
            grid(3, 0).addRow(0, new JLabel(strings[12]), valueField);
            addSpace(12);
            addGap(10);
            receiverButton.setSelected(true);
            typePanel.setEnabled(true);
            valueField.setEnabled(false);
            ComponentFontScaler.scaleFontTree(this, -2, null, true);
            form.add(strings[11], valueField, strings[3]);
            form.add(strings[4], 1);
            form.add(strings[4], this.shotButton);
            form.add(strings[4], this.receiverButton);
            form.add(strings[4], this.binButton);
            form.add(strings[6], this.typePanel, strings[1], strings[9]);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            typePanel.setEnabled(receiverButton.isSelected());
            valueField.setEnabled(binButton.isSelected());
            updateResult();
            listeners.fire(this, null);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void onSelectionChanged(Object sender, Object arg) {
        try {
            if (sender == typePanel) {
                listeners.fire(this, null);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void selectShot() {
        try {
            shotButton.setSelected(true);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public boolean isShotSelected() {
        return shotButton.isSelected();
    }

    public void setTarget(DataSet2 target) {
        try {
            if (target == null)
                return;
            currentTarget = target;
            typePanel.setProfile(target.getTable());
            updateResult();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void loadSettings(ConfigSource settings) {
        try {
            form.load(settings.getSection(strings[0]));
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void resetData() {
        try {
            form.clear();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void setShotType(ConfigFlags type) {
        try {
            shotType = type;
            typePanel.setType(type);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void updateResult() {
        try {
            resultModel.setTarget(currentTarget);
            if (shotButton.isSelected()) {
                resultModel.setShot();
                return;
            }
            if (binButton.isSelected()) {
                int value = FieldParser.parseValue(valueField, 100, 10, 1000);
                resultModel.setBin(value);
                return;
            }
            String first = typePanel.getFirstValue();
            String second = typePanel.getSecondValue();
            resultModel.setValues(first, second);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void selectShotOption() {
        try {
            updating = true;
            shotButton.setSelected(true);
            updating = false;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        updating = false;
    }

    public void selectReceiverOption() {
        try {
            updating = true;
            receiverButton.setSelected(true);
            updating = false;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        updating = false;
    }

    private static final String[] strings;

    static {
        String[] encoded = { "\u001e@\re!+\u0001\rt4<", "\nN\u000c\u007f'<", "\u000bD\u001ah-/D\u000b-/<X\n", "h\u0011I", "\rX\u0009h", "\u000bD\u001ah-/D\u000b-#8U\u0011h6*", "\u0012D\u0000~", "\u000bD\u001ah-/D\u000b", "\nI\u0016yd>@\re!+R", "\u0016G\u001f~!-", "\u0016G\u001f~!-\u0001\u001bd**", "\u001bH\u0017-70[\u001c", "\u001bH\u0017-70[\u001c" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    // Reverses the XOR encoding of the embedded strings
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int pos = 0;
        do {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }
} // class ShotPanel
