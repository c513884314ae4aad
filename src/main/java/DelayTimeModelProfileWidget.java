import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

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
public class DelayTimeModelProfileWidget extends JSplitPane implements Describable, ActionListener, ItemListener, Listener  {
    protected int maxCount;
    protected int currentIndex;
    protected MapView mapPanel;
    protected LaneStackPanel chartCollection;
    protected ListSelector profileChooser;
    protected JComboBox<String> countCombo;
    protected ButtonGroup modeGroup = new ButtonGroup();
    protected JRadioButton firstModeButton = new JRadioButton(STRINGS[15]);
    protected JRadioButton secondModeButton = new JRadioButton(STRINGS[14]);
    protected JCheckBox autoCheck = new JCheckBox(STRINGS[12]);
    protected JButton addButton;
    protected JButton refreshButton;
    protected JTextField widthField = new JTextField(STRINGS[11]);
    protected JRadioButton linearButton = new JRadioButton(STRINGS[13]);
    protected JRadioButton squareButton = new JRadioButton(STRINGS[16]);
    protected ButtonGroup weightGroup = new ButtonGroup();
    protected LineDragTool lineTool = new LineDragTool();

    public DelayTimeModelProfileWidget() {
        super(JSplitPane.HORIZONTAL_SPLIT);
        profileChooser = new ListSelector();
        maxCount = 4;
        currentIndex = 0;
        countCombo = new JComboBox<String>();
        try {
            JComponent controllerPanel = buildControls();
            this.setLeftComponent(controllerPanel);
            chartCollection = new LaneStackPanel(maxCount);
            this.setRightComponent(chartCollection);
            chartCollection.setChartCount(countCombo.getSelectedIndex() + 1);
            loadProfiles();
            updateMap();
            lineTool.active = false;
            lineTool.addListener(this);
            mapPanel.getSession().setTool(lineTool);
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
        BoxPanel box;
        try {
            box = new BoxPanel(Orientation.Vertical, 0, null);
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
            GridLayoutHelper grid = box.addGrid(3, STRINGS[6], 0);
            index = 0;
            grid.addRow(index++, linearButton, squareButton);
            grid.addRow(index++, new JLabel(STRINGS[9]), widthField);
            weightGroup.add(linearButton);
            weightGroup.add(squareButton);
            squareButton.setSelected(true);
            BoxPanel bRow = box.addSection(0, STRINGS[7], 0);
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
            ComponentFontScaler.scaleFontTree(box, -2, null, true);
            mapPanel = new MapView(true);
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
            AnalysisSession session = mapPanel.getSession();
            mapPanel.setProfile("");
            session.clear();
            if (firstModeButton.isSelected()) {
                Layer layer = ProfileStore.createLayer(STRINGS[1]);
                layer.markerShape = MarkerShape.FilledSquare;
                session.addLayer(layer, -9999);
                Layer l2 = ProfileStore.createLayer(STRINGS[2]);
                l2.markerShape = MarkerShape.FilledSquare;
                session.addLayer(l2, -9999);
            }
            if (secondModeButton.isSelected()) {
                profileName = profileChooser.getSelectedProfile();
                mapPanel.setProfile(profileName);
                session.addLayer(ProfileStore.createProfileLayer(STRINGS[1], profileName), -9999);
                session.addLayer(ProfileStore.createProfileLayer(STRINGS[2], profileName), -9999);
            }
            for (index = 0; index <= countCombo.getSelectedIndex(); index++) {
                session.addLayer(chartCollection.lanes.get(index), SectionSurface.LAYER_ORDER);
                if (singlePass) break;
            }
            session.setBasemap(BasemapType.Basemap);
            session.refresh();
        } 
        catch (Exception x) {
            ErrorLog.report(x);
        }
    }

    protected void loadProfiles() {
        try {
            profileChooser.setProfiles(ProfileStore.listProfiles());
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
            SectionSurface chart = chartCollection.lanes.get(currentIndex);
            double width = FieldParser.readDouble(widthField, 100.0, 1.0, 10000.0);
            chart.update(lineTool.startXValue, lineTool.startYValue, lineTool.endXValue, lineTool.endYValue,
                squareButton.isSelected(), width);
            chartCollection.lanePanels.get(currentIndex).getSession().refresh();
            updateMap();
            // the next model goes into the following chart
            currentIndex++;
        } 
        catch (Exception x) {
            ErrorLog.report(x);
        }
    }

    public void onSelectionChanged(Object source, Object arg) {
        try {
            if (source == lineTool) {
                if (lineTool.dragging) {
                    return;
                }
                if (lineTool.isClick) {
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
            "Mj)\u00108qt*Q8p\u007fm\u0001>w|$\u001d)8w,\u0001", "Ku8\u0003/}i", "J\u007f.\u0014%n\u007f?\u0002", "|\u007f!\u001055n$\u001c)5j?\u001e*qv(\u0002", "J\u007f+\u0003)kr", "J\u007f!\u001e-|:!\u0018\"}i", "K\u007f.\u0005%wt", "Kn,\u0005%wt>", "Ts#\u0014", "Os)\u0005$82 X",
            "8y%\u0010>li", ")*}", "^h,\u001c)8n%\u0014l{r,\u00038k", "Ts#\u0014-j::\u0014%\u007fr9\u0002", "Wt(Q qt(V?8i9\u00108qu#\u0002", "Yv!Q?l{9\u0018#vi", "Kk8\u0010>}~m\u0006)q}%\u0005?", "\\\u007f!\u001058n$\u001c)8j?\u001e*qv(\u0002", "\\\u007f!\u001058n$\u001c)8j?\u001e*qv(\u0002"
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
