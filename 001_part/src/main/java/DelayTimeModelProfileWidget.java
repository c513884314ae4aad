import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * Split pane with the profile controls and a map on the left and the
 * delay time model profile charts on the right.
 */
public class DelayTimeModelProfileWidget extends JSplitPane implements ToolWindow, ActionListener, ItemListener, StateListener  {
    protected int maxCount;
    protected int currentIndex;
    protected MapPanel mapPanel;
    protected ChartStack chartCollection;
    protected ProfileSelector profileChooser;
    protected JComboBox<String> countCombo;
    protected ButtonGroup modeGroup = new ButtonGroup();
    protected JRadioButton firstModeButton = new JRadioButton(STRINGS[15]);
    protected JRadioButton secondModeButton = new JRadioButton(STRINGS[14]);
    protected JCheckBox autoCheck = new JCheckBox(STRINGS[12]);
    protected JButton addButton;
    protected JButton refreshButton;
    protected JTextField delayField = new JTextField(STRINGS[11]);
    protected JRadioButton timeButton = new JRadioButton(STRINGS[13]);
    protected JRadioButton durationButton = new JRadioButton(STRINGS[16]);
    protected ButtonGroup unitGroup = new ButtonGroup();
    protected ProfileTool parameterModel = new ProfileTool();

    public DelayTimeModelProfileWidget() {
        super(JSplitPane.HORIZONTAL_SPLIT);
        profileChooser = new ProfileSelector();
        maxCount = 4;
        currentIndex = 0;
        countCombo = new JComboBox<String>();
        try {
            JComponent controllerPanel = buildControls();
            this.setLeftComponent(controllerPanel);
            chartCollection = new ChartStack(maxCount);
            this.setRightComponent(chartCollection);
            chartCollection.setChartCount(countCombo.getSelectedIndex() + 1);
            loadProfiles();
            updateMap();
            parameterModel.active = false;
            parameterModel.addListener(this);
            mapPanel.getSession().setTool(parameterModel);
            mapPanel.getSession().activate();
        } 
        catch (Exception x) {
            ErrorLog.report(x);
        }
    }

    @Override
    public String getTitle() {
        return STRINGS[18];
    }

    @Override
    public String getHelpTopic() {
        return STRINGS[3];
    }

    @Override
    public String getToolName() {
        return STRINGS[17];
    }

    @Override
    public boolean isResizable() {
        return true;
    }

    protected JComponent buildControls() {
        boolean singlePass = RuntimeFlags.singlePass;
        JComponent controllerPanel = null;
        int index;
        LayoutBox box;
        try {
            box = new LayoutBox(Orientation.Vertical, 0, null);
            for (index = 1; index <= maxCount; index++) {
                countCombo.addItem(Integer.toString(index) + STRINGS[10]);
                if (singlePass) break;
            }
            countCombo.setSelectedIndex(2);
            countCombo.addItemListener(this);
            box.addComponent(countCombo, 0);
            box.addComponent(autoCheck, 0);
            autoCheck.setSelected(true);
            autoCheck.addActionListener(this);
            GridPanel grid = box.addGrid(3, STRINGS[6], 0);
            index = 0;
            grid.addRow(index++, timeButton, durationButton);
            grid.addRow(index++, new JLabel(STRINGS[9]), delayField);
            unitGroup.add(timeButton);
            unitGroup.add(durationButton);
            durationButton.setSelected(true);
            LayoutBox bRow = box.addSection(0, STRINGS[7], 0);
            bRow.addComponent(firstModeButton, 0);
            bRow.addComponent(secondModeButton, 0);
            bRow.addComponent(profileChooser, 0);
            addButton = bRow.addButton(STRINGS[5], this, 0);
            refreshButton = bRow.addButton(STRINGS[4], this, 0);
            profileChooser.setLabelText(STRINGS[8]);
            profileChooser.setEnabled(false);
            profileChooser.getNotifier().addListener(this);
            modeGroup.add(firstModeButton);
            modeGroup.add(secondModeButton);
            firstModeButton.setSelected(true);
            firstModeButton.addActionListener(this);
            secondModeButton.addActionListener(this);
            LayoutHelper.addFiller(box, -2, null, true);
            mapPanel = new MapPanel(true);
            mapPanel.setOptions(false, false);
            box.addComponent(mapPanel, 10);
            controllerPanel = box;
        } 
        catch (Exception x) {
            ErrorLog.report(x);
        }
        return controllerPanel;
    }

    protected void updateMap() {
        boolean singlePass = RuntimeFlags.singlePass;
        int index;
        String profileName;
        try {
            System.out.println(STRINGS[0]);
            MapSession session = mapPanel.getSession();
            mapPanel.setProfile("");
            session.clear();
            if (firstModeButton.isSelected()) {
                PointLayer layer = ProfileStore.createLayer(STRINGS[1]);
                layer.symbol = SymbolShape.FilledSquare;
                session.addLayer(layer, -9999);
                PointLayer l2 = ProfileStore.createLayer(STRINGS[2]);
                l2.symbol = SymbolShape.FilledSquare;
                session.addLayer(l2, -9999);
            }
            if (secondModeButton.isSelected()) {
                profileName = profileChooser.getSelectedProfile();
                mapPanel.setProfile(profileName);
                session.addLayer(ProfileStore.createProfileLayer(STRINGS[1], profileName), -9999);
                session.addLayer(ProfileStore.createProfileLayer(STRINGS[2], profileName), -9999);
            }
            for (index = 0; index <= countCombo.getSelectedIndex(); index++) {
                session.addLayer((ProfileChart) chartCollection.profiles.get(index), ProfileChart.LAYER_ORDER);
                if (singlePass) break;
            }
            session.getLayerList().arrange(LayerType.Basemap);
            session.refresh();
        } 
        catch (Exception x) {
            ErrorLog.report(x);
        }
    }

    protected void loadProfiles() {
        try {
            ArrayList profiles = ProfileStore.listProfiles();
            profileChooser.setProfiles(profiles);
        } 
        catch (Exception x) {
            ErrorLog.report(x);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        try {
            if (evt.getSource() == countCombo) {
                currentIndex = 0;
                chartCollection.setChartCount(countCombo.getSelectedIndex() + 1);
                updateMap();
            }
        } 
        catch (Exception x) {
            ErrorLog.report(x);
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            UserActivity.record();
            if (evt.getSource() == autoCheck) {
                chartCollection.setAutoMode(autoCheck.isSelected());
            }
            if (evt.getSource() == addButton) {
                loadProfiles();
                return;
            }
            if (firstModeButton == evt.getSource() ||
                secondModeButton == evt.getSource() ||
                refreshButton == evt.getSource()) {
                profileChooser.setEnabled(secondModeButton.isSelected());
                updateMap();
            }
        } 
        catch (Exception x) {
            ErrorLog.report(x);
        }
    }

    protected void applyDelayModel() {
        boolean singlePass = RuntimeFlags.singlePass;
        try {
            while (currentIndex < 0) {
                currentIndex++;
                if (singlePass) break;
            }
            if (currentIndex > countCombo.getSelectedIndex()) {
                currentIndex = 0;
            }
            ProfileChart chart = chartCollection.profiles.get(currentIndex);
            double modelVelocity = FieldUtil.readDouble(delayField, 100.0, 1.0, 10000.0);
            chart.update(parameterModel.startX, parameterModel.startY, parameterModel.endX, parameterModel.endY,
                durationButton.isSelected(), modelVelocity);
            chartCollection.mapPanels.get(currentIndex).getSession().refresh();
            updateMap();
            // the next model goes into the following chart
            currentIndex++;
        } 
        catch (Exception x) {
            ErrorLog.report(x);
        }
    }

    public void onStateChanged(Object source, Object arg) {
        try {
            if (source == parameterModel) {
                if (parameterModel.adjusting) {
                    return;
                }
                if (parameterModel.incomplete) {
                    return;
                }
                applyDelayModel();
            }
            if (source == profileChooser) {
                updateMap();
            }
        } 
        catch (Exception x) {
            ErrorLog.report(x);
        }
    }

    private static final String[] STRINGS;

    // Decodes the XOR-encoded string table.
    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        String[] s = new String[19];
        for (int k = 0; k < encoded.length; k++) {
            char[] c = encoded[k].toCharArray();
            for (int i = 0; i < c.length; i++) {
                int end;
                switch (i % 5) {
                case 0:
                    end = 24;
                    break;
                case 1:
                    end = 26;
                    break;
                case 2:
                    end = 77;
                    break;
                case 3:
                    end = 113;
                    break;
                default:
                    end = 76;
                }
                c[i] = (char) (c[i] ^ end);
            }
            s[k] = new String(c).intern();
        }
        STRINGS = s;
    }
}
