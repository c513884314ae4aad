import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ProjectPanel extends JSplitPane implements ModelListener, ActionListener, Describable, Listener, ItemListener, ChangeListener, MouseListener, ProjectContentListener   {
    
    ElevationProfile options;
    WizardDialog wizard;
    protected MapView leftTable;
    protected MapView rightTable;
    protected JTree tree;
    protected LayerSelectionPanel primaryView = new LayerSelectionPanel(true,false);
    protected LayerSelectionPanel secondaryView = new LayerSelectionPanel(false, true);
    protected LineDragTool selection = new LineDragTool();
    protected LaneStackPanel seriesPanel = new LaneStackPanel(3);
    ChartModel project;
    DataTreeModel treeModel;
    
    protected JButton loadButton;
    protected ListSelector recentStore = new ListSelector();
    protected boolean isLoading = true;
    
    JScrollPane treeScroll;
    
    
    
    // existing project commands
    JButton addButton;
    JButton runButton;
    JButton renameButton;
    JButton saveButton;
    
    
    
    // settings panel controls
    
    
    protected JButton applyButton;
    protected ButtonGroup radioGroup = new ButtonGroup();
    
    protected JRadioButton modeRadioOne = new JRadioButton( strings[56]);
    protected JRadioButton modeRadioTwo = new JRadioButton( strings[41]);
    protected JRadioButton modeRadioThree = new JRadioButton( strings[45]);
    
    protected JLabel statusLabel = new JLabel(" ");
    
    protected JTextField sourceField = new JTextField(strings[49]);
    protected JTextField twoValueField = new JTextField( strings[54]);
    protected JTextField threeValueField = new JTextField( strings[42] );
    protected JTextField oneValueField = new JTextField( strings[47] );
    
    // point offsets
    protected JTextField xOffsetField = new JTextField(strings[46]);
    protected JTextField yOffsetField = new JTextField( strings[50]);
    
    
    
    protected JCheckBox autoScaleCheck = new JCheckBox( strings[52]);
    protected JCheckBox startCheck = new JCheckBox( strings[51]);
    protected JTextField startValueField = new JTextField("");
    
    protected JCheckBox endCheck = new JCheckBox( strings[44]);
    protected JTextField endValueField = new JTextField( strings[55]);
    
    
    
    // series controls
    protected JRadioButton countRadioA = new JRadioButton( strings[43]);
    protected JRadioButton countRadioB = new JRadioButton( strings[48]);
    protected ButtonGroup countGroup = new ButtonGroup();
    
    protected JTextField scaleField = new JTextField( strings[53]);
    
    protected int seriesCount = 4; // number of entries in the series count list
    protected int currentIndex = 0;
    
    protected JComboBox<String> countCombo = new JComboBox<String>();
    
    
    protected JCheckBox flatCheck = new JCheckBox( strings[57]);
    
    private static final String[] strings;
    
    // decode the text table
    static {
        String[] encoded = new String[] {
                "%O\u0019P\u007f\u0019D\u0009", ";E\u001eAz", "\u0012O\u0016Eo[^\u0013Is[Z\u0008K|\u0013I\u000e", "3F\u001fRw\u0002C\u0015J6\u001bE\u001eAz", "8K\u0017A", "\"C\u001f@6\u0002EZP~\u0013\n\u0017Aw\u0018\n\u0015B6", "\"E\n", "\"B\u001f\u0004d\u0013Y\u000fHbVB\u001bW6\u0017\n\u0000Ad\u0019\n\u0017Aw\u0018\u0004", "\"B\u001f\u0004x\u0017G\u001f\u0004y\u0010\n\u000eLsVX\u001fWc\u001a^ZGy\u001a_\u0017J", ">E\r\u0004b\u001eOZVs\u0005_\u0016P6\u001fYZHs\u0000O\u0016Hs\u0012",
                "4K\u0009A", "!B\u001fVsV^\u0012A6\u001bE\u001eAzQYZFw\u0005OZH\u007f\u0013YV\u0004w\u0018NZP~\u0013\n\u0008Af\u001aK\u0019A{\u0013D\u000e\u0004`\u0013F\u0015G\u007f\u0002S", "3F\u001fRw\u0002C\u0015J6\u001bE\u001eAzV", "!B\u001fVsV^\u0012A6\u001bE\u001eAzQYZPy\u0006\n\u0016Ms\u0005", "7\\\u001fVw\u0011C\u0014C", " K\u0016Qs", "%^\u001bVb", "\"E\n", "9L\u001cWs\u0002Y", "%E\u000fVu\u0013\n\u0019Kz\u0003G\u0014",
                "/\n\u0015Bp\u0005O\u000e", "3D\u001e", "7Z\nHo", " K\u0016Qs", ":C\u0017Mb\u0005", ";E\u001eAz\u0005\n\u0015B6\u0002B\u001f\u0004f\u0004E\u0010Au\u0002", "&X\u0015Ns\u0015^ZPw\u0014F\u001fW", "%K\u000cA", "\"K\u0018Hs\u0005", "$O\u0014E{\u0013",
                "$_\u0014", "$O\u0019Ax\u0002\n\u0017Kr\u0013F\u0009", ":E\u001b@8X\u0004", "5F\u0013G}VKZRw\u001a_\u001f\u0004b\u0019\n\u001f@\u007f\u0002\n\u0013P", "2X\u001bC6\u0017\n\u0016Mx\u0013\n\u0015J6\u0002B\u001f\u0004{\u0017ZZBy\u0004\n\u001b\u0004e\u0013I\u000eMy\u0018", "2O\u0016Eo[^\u0013IsVG\u0015@s\u001a\u0010ZMb\u0005\n\u0016Eo\u0013X\u0009\u00086\u001bK\nW6\u0017D\u001e\u0004e\u0013I\u000eMy\u0018Y", "&X\u0015Ns\u0015^", "!O\u0013C~\u0002Y", "VY\u001fGb\u001fE\u0014W", "!C\u001eP~V\u0002\u0017\r",
                "5O\u0014Ps\u0004", "0C\u0002ArVN\u001fTb\u001e", "F", ":C\u0014Aw\u0004", "3D\u001e", ":K\u0003Ad", "F", "F", "%[\u000fEd\u0013N", " \u001b",
                "F", "%^\u001bVb", "7_\u000eK{\u0017^\u0013G6\u0012O\nP~VY\u0019Ez\u0013", "G\u001aJ", "F", "F", "0C\u0002ArVO\u0016A`\u0017^\u0013Kx", "0X\u001bIsV^\u0012A6\u0005O\u0019P\u007f\u0019D\u0009", ";K\n"
        };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 118;
                        break;
                    case 1:
                        key = 42;
                        break;
                    case 2:
                        key = 122;
                        break;
                    case 3:
                        key = 36;
                        break;
                    default:
                        key = 22;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);
            strings[index] = new String(chars).intern();
        }
    }
    
    @Override public String getTitle(){ return strings[36];}
    
    
    @Override
    public String getToolTip(){ return strings[35];}
    @Override public String getHelpTopic(){ return strings[2];}
    @Override public boolean isExperimental(){ return false;}
    
    
    public ProjectPanel()   {
        super(JSplitPane.HORIZONTAL_SPLIT);
        try {
            
            
            setRightComponent(createSeriesTabs());
            setLeftComponent(createMainTabs());
            EventBus.getInstance().addListener(this);
            
            // add most recent
            reloadRecent();
            
            // load last project
            loadLastProject();
            
            // apply visible plot count
            seriesPanel.setVisibleCount(countCombo.getSelectedIndex()+1);
            
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
        
        
    }
    
    
    
    protected void showSettingsDialog() throws Exception    {
        try {

            
            new DialogWindow(null, strings[26], AppContext3.getInstance().getProjectSettings(), false);
            
            
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    
    
    
    protected void loadLastProject()    {
        try {
            String path = recentStore.getSelectedPath();
            if (path==null) return;
            if (path.length()<1) return;
            setProject(new ChartModel(path));
            
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    
    
    
    
    protected void updateAllSeries()    {
        try {
            
            int count = seriesPanel.lanes.size();
            double scaleA = FieldParser.parse(scaleField, 100.0, 1.0, 10000.0);
            
            for (int i=0;i<count;i++)   {
                SectionSurface f = seriesPanel.lanes.get(i);
                if (!f.valid) continue;
                
                f.compute(project,
                        
                        f.startX,
                        f.startY,
                        f.endX,
                        f.endY,
                        
                        countRadioB.isSelected(),
                        scaleA
                        );
                
               
                
                seriesPanel.lanePanels.get(i).getCanvas().refresh();
            }

            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    
    protected void stepSeries()   {
        try {
            while (currentIndex<0)  {
                currentIndex++;
            }
            
            // wrap around if limit reached
            try {
                if (currentIndex>countCombo.getSelectedIndex())
                {
                    currentIndex=0;
                }
                
            } catch (Exception e)  {throw e;}
            
            // get feature
            SectionSurface f = seriesPanel.lanes.get(currentIndex);
            
            // scale
            double scaleA = FieldParser.parse(scaleField, 100.0, 1.0, 10000.0);
            
            // apply the dragged line to this series
            f.compute(project,
                    selection.startXValue,
                    selection.startYValue,
                    selection.endXValue,
                    selection.endYValue,
                    countRadioB.isSelected(),
                    scaleA
                    
                    );
            

            
            seriesPanel.lanePanels.get(currentIndex).getCanvas().refresh();
            
            
            
            // refresh filtering so visible map-view shows lines and graphs together
            updateSelectedSeries();
            
            
            
            // advance to the next series
            currentIndex++;
            
            
            
            primaryView.mapView.getCanvas().repaint();
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
        
    }
    
    
    
    @Override
    public void onSelectionChanged(Object source, Object  o2)   {
        try {
            
            
            // auto-load whenever pulldown-menu is changed
            if (source==recentStore)    {
                if (isLoading) return;
                
                loadLastProject();
            }
            
            // can only draw when finished
            if (source != this.selection) return;
            
            if (selection.dragging) return;
            
            if (selection.isClick)    return;
            
            stepSeries();
            
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    
    void openStartupProject    ()   {
        try {
            new DataListDialog(null, strings[25]);
            
            
            String filePath = AppContext.getInstance().selectedChoice;
            
            if (ChartModel.isValidPath(filePath))
            {
                ChartModel model = new ChartModel(filePath);
                setProject(model);
                
            }
            
            
            
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    
    
    
    protected void setProject(ChartModel model)   {
        try {
            
            // must in fact be distinct
            if (model==project) return;
            
            // release the previous project
            if (project!=null) project.close();
            
            // switch current model creating tree from new model
            project = model;
            treeModel = new DataTreeModel(project);
            project.addListener(this);
            tree.setModel(treeModel);
            
            
            // replace in viewer
            primaryView.setLayer(model);
            secondaryView.setLayer(model);
            
            
            
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    
    
    protected void openProjectFromFile() {
        try {
            // file selection dialog
            FileDialogs d = new FileDialogs();
            d.showDialog();
            if (!d.isAccepted()) return;
            
            
            // prepare file input
            ChartModel model = new ChartModel(d.getSelectedPath());
            reloadRecent();
            isLoading = true;
            recentStore.select(model.getPath());
            isLoading=false;
            
            setProject(model);
            
            
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    
    
    @Override
    public void stateChanged(ChangeEvent arg0)
    {
        
    }
    
    
    
    
    
    
    // show the selected number of series in the primary view
    protected void updateSelectedSeries()   {
        try {
            ArrayList<SectionSurface> features = new ArrayList<SectionSurface>();
            int count = countCombo.getSelectedIndex();
            for (int i=0;i<=count;i++)  {
                SectionSurface f = seriesPanel.lanes.get(i);
                features.add(f);
            }
            primaryView.setFeatures(features);

            
        } catch (Exception e)  {
            ErrorReporter.report(e);
        }
    }
    @Override
    public void itemStateChanged(ItemEvent arg0)    {
        try {

            // handle change of number of series to display

            if (arg0.getSource() != countCombo) return;

            currentIndex = 0;
            seriesPanel.setVisibleCount(countCombo.getSelectedIndex()+1);

            // filter-out visible features
            updateSelectedSeries();


        } catch (Exception e)   {
            ErrorReporter.report(e);
        }

    }
    
    
    
    
    protected DataStore getActiveData()
    {
        try {
            return AppContext3.getInstance().getDataStore();
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
            return null;
        }
        
    }
    
    

    public void onProjectEvent(EventType eventId, Object source, Object valueA) {
        try {
                    
            // refresh maps after the project polygon changed
            if (eventId == EventType.ProjectPolygonModified) {
                primaryView.refreshMap();
                secondaryView.refreshMap();
            }
              
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }

    
    // respond to button pushes
    @Override
    public void actionPerformed(ActionEvent arg0)    {
        try {
            
            
            
            // Load project commands
            
            // select an existing project and show in configure tree
            if (loadButton==arg0.getSource())   {
                openProjectFromFile();
                return;
            }
            
            
            if (arg0.getSource() == addButton)   {
                
                showSettingsDialog();
                
            }
            
            // run existing project
            try {
                if (arg0.getSource() == runButton)  {
                    runAnalysis();
                }
            } catch(Exception e) { throw e; }
            
            // save changes
            try {
                if (arg0.getSource() == saveButton)
                {
                    
                    AppContext3.getInstance().getPolygonEditor().commit();
                    AppContext3.getInstance().save();
                    
                    EventBus.post(EventType.ProjectPolygonModified, this, null);
                }
                
            } catch(Exception e) { throw e; }
            
            
            
            // apply angle or flat
            try {
                if (arg0.getSource() == flatCheck)  {
                    seriesPanel.setActive(flatCheck.isSelected());
                }
            } catch(Exception e) { throw e; }
            
            
            
            
            if (arg0.getSource() == renameButton)
            {
                DialogX v = new DialogX(project);
                v.showDialog();
                if (!v.isAccepted()) return;
                
                
                String oldName = v.getOldName();
                String newName = v.getNewName();
                 
                project.rename(oldName, newName);
               
            }
            
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    
    protected JComponent createMainTabs()
    {
        try {
            JTabbedPane tabs = new JTabbedPane();
            
            tabs.addTab(strings[1], createTreePanel() );
            tabs.addTab(strings[0], createCountPanel() );
            
            
            
            
            return tabs;
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
            return null;
        }
        
    }
    
    
    protected JComponent createSeriesTabs()   {
        try {
            
            
            // map view and series panels
            JTabbedPane pane = new JTabbedPane();
            
            
            pane.addTab(strings[58], secondaryView);
            secondaryView.mapView.getCanvas().reset();
            
            
            int panelCount = 0;
            seriesPanel = new LaneStackPanel(4);
            pane.addTab(strings[0], seriesPanel);
            
            
            return pane;
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
            return null;
        }
        
    }
    
    
    protected JComponent createSettingsPanel()  {
        
        try {
            
            BoxPanel pane = BoxPanel.createColumn(0, null);
            
            radioGroup.add(modeRadioOne);
            radioGroup.add(modeRadioTwo);
            radioGroup.add(modeRadioThree);
            modeRadioOne.setSelected(true);
            
            modeRadioOne.addActionListener(this);
            modeRadioTwo.addActionListener(this);
            modeRadioThree.addActionListener(this);
            
            // add to grid
            GridLayoutHelper grid = pane.addGrid(3, strings[17], 0);
            int row = 0;
            grid.addRow(row++, modeRadioOne, oneValueField);
            grid.addRow(row++, modeRadioTwo, twoValueField);
            grid.addRow(row++, modeRadioThree, threeValueField);
            
            // enable only active numbers
            oneValueField.setEnabled(modeRadioOne.isSelected());
            twoValueField.setEnabled(modeRadioTwo.isSelected());
            threeValueField.setEnabled(modeRadioThree.isSelected());
            
            
            
            // provide optional x/y offsets
            GridLayoutHelper grid2 = pane.addGrid(0, strings[18], 0);
            int row2 = 0;
            grid2.addRow(row2++, (new JLabel(strings[10])), xOffsetField);
            grid2.addRow(row2++, (new JLabel(strings[20])), yOffsetField);
            
            
            

            // line one for start
            // start value
            String startLabel = strings[16];
            BoxPanel item = pane.addLine(0, strings[24], 0);
            item.addItem(new JLabel(startLabel,SwingConstants.CENTER), 0);
            item.addItem(startCheck, 0);
            startCheck.setSelected(true);
            item.addLabeled((new JLabel(strings[15])), 0, startValueField, 10);
            

            
            // line two for end
            // end value
            String s2 = strings[21];
            

            
            item = pane.addLine(0, strings[24], 0);
            item.addItem(new JLabel(s2,SwingConstants.CENTER), 0);
            item.addItem(endCheck, 0);
            endCheck.setSelected(false);
            item.addLabeled((new JLabel(strings[23])), 0, endValueField, 10);
            

            // value source
            pane.addLabeled( (new JLabel(strings[19])), 0, sourceField, 10);
            
            
            // automatic depth scaling
            pane.addItem(autoScaleCheck,  0);
            
            
            // apply scale function to existing actions
            applyButton = pane.addButton(strings[22], this,0);
            pane.addItem(statusLabel, 0);
            
            // bottom weight
            pane.addFiller(10);
            return pane;
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
            return null;
        }
        
    }
    
    
    
    
    protected JComponent createCountPanel()
    {
        try {
            
            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            
            
            BoxPanel pane = new BoxPanel(Orientation.Vertical,3,null);

            // series list
            for (int i=1;i<=seriesCount;i++)
            {
                String s = Integer.toString(i) + strings[38];
                countCombo.addItem(s);
            }
            countCombo.setSelectedIndex(2);
            countCombo.addItemListener(this);
            pane.addItem(countCombo, 0);
            
            
            
            pane.addItem(flatCheck,0);
            flatCheck.setSelected( true );
            flatCheck.addActionListener(this);
            
            
            
            GridLayoutHelper grid = pane.addGrid(3, strings[37], 0);
            int row = 0;
            grid.addRow(row++, countRadioA, countRadioB);
            
            grid.addRow(row++, (new JLabel(strings[39])), scaleField);
            
            
            countGroup.add(countRadioA);
            countGroup.add(countRadioB);
            countRadioB.setSelected(true);


            
            
            ComponentFontScaler.scaleFontTree(pane, -2, null, true);
            
            panel.add(pane, strings[40]);
            
            
            
            
            return panel;
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
            return null;
        }
        
    }
    
    
    
    
    protected JComponent createTreePanel ()
    {
        
        try {
            
            // split panel
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

            // existing project settings and tree
            BoxPanel pane = BoxPanel.createColumn(0, null);

            // list of existing projects
            BoxPanel recentRow = pane.addSection(0, strings[31], 0);
            recentRow.addItem(recentStore, 10);
            recentStore.getChangeSupport().addListener(this);
            loadButton = recentRow.addButton(strings[32], this, 0);
            
            // add/run/ and rename
            BoxPanel buttonRow = BoxPanel.createRow(0, null);
            addButton = buttonRow.addButton(strings[28], this, 1);
            runButton = buttonRow.addButton(strings[30], this, 1);
            renameButton = buttonRow.addButton(strings[29], this, 1);
            saveButton = buttonRow.addButton(strings[27], this,  0);
            pane.addItem(buttonRow, 0);
            
            
            
            
            // data tree
            JLabel toolTipLabel = new JLabel(strings[34], SwingConstants.LEFT);
            toolTipLabel.setForeground(Color.blue);
            toolTipLabel.setBorder(BorderFactory.createRaisedBevelBorder());
            pane.addItem(toolTipLabel, 0);

            toolTipLabel = new JLabel(strings[33], SwingConstants.LEFT);
            toolTipLabel.setForeground(Color.blue);
            toolTipLabel.setBorder(BorderFactory.createRaisedBevelBorder());
            pane.addItem(toolTipLabel, 0);

            DataTreeModel mm = new DataTreeModel(new ChartModel());
            tree = new JTree();
            tree.setModel(mm);
            tree.addMouseListener(this);
            treeScroll = new JScrollPane(tree);
            pane.addItem(treeScroll, 10);

            split.setTopComponent(pane);

            // graph of results for active line selection
            split.setBottomComponent(primaryView);
            split.setOneTouchExpandable(true);
            split.setDividerLocation(0.5d);
            primaryView.mapView.getCanvas().reset();
            primaryView.mapView.getCanvas().addTool(selection);
            selection.addListener(this);

            return split;

        } catch (Exception e)   {
            ErrorReporter.report(e);
            return null;
        }

    }
    
    
    
    protected void reloadRecent()   {
        try {
            
            // get current list
            isLoading= true;
            ArrayList modelList = ChartModel.listRecent();
            recentStore.setItems(modelList);
            isLoading =false;
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    
    
    
    
    protected void runAnalysis()    {
        try {
            
            
            // setup wizard for user input
            if (wizard==null || options.getModel()!=project)
            {
                options = new ElevationProfile(project);
                
                ArrayList<LabeledComponent> itemList = new ArrayList<LabeledComponent>();
                NameInputPanel namePanel = new NameInputPanel(options);
                SurfacePanel surfacePanel = new SurfacePanel(options);
                SettingsPanel4 settingsPanel = new SettingsPanel4(options);
                DepthPanel depthPanel = new DepthPanel(options);
                
                itemList.add(new LabeledComponent(namePanel, strings[4], strings[8]));
                itemList.add(new LabeledComponent(surfacePanel, strings[6], strings[13]));
                itemList.add(new LabeledComponent(settingsPanel, strings[10], strings[11]));
                itemList.add(new LabeledComponent(depthPanel, strings[14], strings[9]));
                wizard = new WizardDialog(itemList, strings[3], 600, 550);
                
                
            } else
            {
                options.fillElevationTable();
                options.fillVelocityTable();
                
            }
            
            wizard.showDialog();
            if (!wizard.finished) return;
            
            options.applyElevationModel();
            
            

            secondaryView.setLayer(project);
            primaryView.setLayer(project);
            project.rename(options.name, options.name);
            
            // individual info
            AppContext3.getInstance().getConsole().getLog().printHeader(strings[12]+options.name);
            AppContext3.getInstance().getConsole().getLog().println(options.describe());
            AppContext3.getInstance().getConsole().getLog().println(options.describeDepth());
            AppContext3.getInstance().getConsole().getLog().println(options.describeThickness());
            if (options.averagingMode == AveragingMode.ZeroMean)
            {
                AppContext3.getInstance().getConsole().getLog().println(strings[7]);
            }
            
            
            // append stats
            if (options.averagingMode == AveragingMode.TieToAnother)   {
                AppContext3.getInstance().getConsole().getLog().println(strings[5]+options.tieLayer);
            }
            AppContext3.getInstance().getConsole().getLog().flush();
            
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
        
        
    }
    
    
    
    
    // edit the value of the clicked tree entry
    
    @Override
    public void mouseClicked(MouseEvent arg0)   {
        try {
            
            
            arg0.getLocationOnScreen();
            Point p = arg0.getPoint();
            
            
            // work out item which was selected
            Object selectedValue = tree.getClosestPathForLocation(p.x, p.y).getLastPathComponent();
            SeriesBinding o = null;
            try {
                if (selectedValue == null) return;
                
                if (selectedValue instanceof SeriesBinding) {
                    o = (SeriesBinding) selectedValue;
                }
                
                
            } catch(Exception e) { throw e; }
            if (selectedValue instanceof CellLabeler) {
                o = ((CellLabeler) selectedValue).getData();
            }
            
            
            
            // can only edit leaves of elevation or velocity source
            try {
                if (o==null) return;
                if (o.getSource()==ChannelKind.Elevation || o.getSource()==ChannelKind.Velocity) {
                    // edit
                } else return;
                
            } catch(Exception e) { throw e; }
            
            
            
            // update value
            ValueEditDialog outputFrame = new ValueEditDialog(o,project);
            outputFrame.showDialog();
            if (!outputFrame.isAccepted()) return;
            
            
            
            // apply edit
            double newValue = outputFrame.getValue();
            EditableValue mutableModel = o.getContext();
            ResultDescriptor resultFormat = outputFrame.getFormat();
            
            project.setValue(resultFormat, mutableModel, o, newValue);
            
            secondaryView.mapView.repaint();
            primaryView.mapView.repaint();
            
            updateAllSeries();
            
            
        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    @Override
    public void mousePressed(MouseEvent arg0)
    {
        
    }
    @Override
    public void mouseReleased(MouseEvent arg0)
    {
        
    }
    @Override
    public void mouseEntered(MouseEvent arg0)
    {
        
    }
    @Override
    public void mouseExited(MouseEvent arg0)
    {
        
    }

    
    // tree view listening
    @Override
    public void contentChanged(Object source, String id) {
        try {
            
            tree.setModel(treeModel = new DataTreeModel(project));

            int rowCount = tree.getRowCount();
            for (int i=0;i<rowCount;i++)
            {
                tree.expandRow(i);
            }

        } catch (Exception e)   {
            ErrorReporter.report(e);
        }
    }
    
}
