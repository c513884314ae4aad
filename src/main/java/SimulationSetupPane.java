import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * Split pane with query options on the left and a map of the results on the
 * right.
 */
public class SimulationSetupPane extends JSplitPane implements ActionListener, Listener
   {
   public String name;
   protected boolean advancedMode = false;
   protected Registry session;
   protected DataStore project;
   protected ArrayList<String> availableNames = null;
   protected DataTable resultTable = null;
   protected Layer resultLayer;
   protected MapView map;
   protected Handle selectionModel;
   protected TabPanel tabs;
   protected ListSelector nameSelect;
   protected ListSelector variantSelect;
   protected ListSelector scaleSelect;
   protected JButton reloadButton;
   protected JButton runButton;
   protected JCheckBox basemapCheck;
   protected JCheckBox customCheck;
   protected ListSelector fieldSelect;
   protected JTextField minField;
   protected JTextField maxField;   
      
   /**
    * @param currentProject Data set to work with
    * @param simulationName Name of the data set entry to show
    * @param currentSession Program registry
    */
   public SimulationSetupPane(DataStore currentProject, String simulationName, Registry currentSession)
      {
      super(JSplitPane.HORIZONTAL_SPLIT);
      map = new MapView(false);
      selectionModel = new Handle(1);
      tabs = new TabPanel();
      nameSelect = new ListSelector();
      variantSelect = new ListSelector();
      scaleSelect = new ListSelector();
      reloadButton = new JButton(S(5));
      runButton = new JButton(S(4));
      basemapCheck = new JCheckBox(S(7));
      customCheck = new JCheckBox(S(3));
      fieldSelect = new ListSelector();
      minField = new JTextField(S(1));
      maxField = new JTextField(S(0));
      
      try {
         project = currentProject;
         session = currentSession;
         name = simulationName;
         
         // Check to see if this is advanced mode
         advancedMode = (simulationName.equalsIgnoreCase(S(6)) || simulationName.equalsIgnoreCase(S(8)));

         // Configure the split pane
         setRightComponent(map);
         setLeftComponent(tabs);
         
         // Setup the left panel      
         tabs.addTab(S(2), buildButtonPanel());
         
         // Load the option lists
         reloadOptions();
         }
      catch (Exception e) {
         ErrorLog.log(e);
         }
      }
      

   /**
    * @return A GUI panel with the custom filter options.
    */
   protected JComponent buildSettingsPanel()
      {
      try {
         BoxPanel panel = new BoxPanel(Orientation.Vertical, 0, S(11));
         panel.addComponent(customCheck, 0);
         customCheck.setSelected(false);
         BoxPanel temp = panel.addBox(Orientation.Horizontal, 0, null, 0);
         temp.addLabel(S(9), 2, 0);
         temp.addComponent(fieldSelect, 10);
         panel.addLabel(S(12), 2, 0);
         temp = panel.addBox(Orientation.Horizontal, 0, null, 0);
         temp.addComponent(minField, 10);
         temp.addLabel(S(10), 2, 0);
         temp.addComponent(maxField, 10);
         ComponentFontScaler.scaleFontTree(panel, -2, null, true);
         return panel;
         }
      catch (Exception e) {
         ErrorLog.log(e);
         return(null);
         }
      }
   

   /**
    * Build top level GUI panel.
    * 
    * @return Top level GUI panel
    */
   protected JComponent buildButtonPanel()
      {
      try {
         // Listen for selection changes
         nameSelect.getNotifier().addListener(this);
         variantSelect.getNotifier().addListener(this);
         scaleSelect.getNotifier().addListener(this);
                  
         // Create settings panel
         BoxPanel panel = new BoxPanel(Orientation.Vertical, 3, null);
         panel.addComponent(reloadButton, 0);
         reloadButton.addActionListener(this);

         // Create the selection grid
         GridLayoutHelper grid = panel.addGrid(0, S(13), 0);
         int r = 0;
         grid.addCell(new JLabel(S(16)), r, 0, 1.0, 0.0);
         grid.addCell(nameSelect, r, 1, 1.0, 10.0);
         r++;
         grid.addCell(new JLabel(S(14)), r, 0, 1.0, 0.0);
         grid.addCell(variantSelect, r, 1, 1.0, 10.0);
         r++;
         grid.addCell(new JLabel(S(15)), r, 0, 1.0, 0.0);
         grid.addCell(scaleSelect, r, 1, 1.0, 10.0);

         ComponentFontScaler.scaleFontTree(grid, -2, null, true);
         
         panel.addComponent(buildSettingsPanel(), 0);
         panel.addComponent(basemapCheck, 0);
         panel.addComponent(runButton, 0);
         runButton.addActionListener(this);
         panel.addFiller(10);
         return panel;
         }
      catch (Exception e) {
         ErrorLog.log(e);
         return(null);
         }
      }
   

   @Override
   public void actionPerformed(ActionEvent e)
      {
      try {
         // Process reload and run buttons
         if (e.getSource() == reloadButton) reloadOptions();
         if (e.getSource() != runButton) return;
         runAnalysis();
         }
      catch (Exception ex) {
         ErrorLog.log(ex);
         }
      }
   

   @Override
   public void onSelectionChanged(Object sender, Object arg)
      {
      try {
         if (sender != selectionModel) return;
         int index = -1;
         if (resultLayer != null)
            {
            index = resultLayer.findIndexAt(selectionModel.mouseX, selectionModel.mouseY);
            if (name.equalsIgnoreCase(S(6)))
               {
               EventBus.selectRecord(this, index);
               if (ControlFlags.level == 0) return;
               }
            EventBus.showRecord(this, index);
            }
         }
      catch (Exception e) {
         ErrorLog.log(e);
         }
      }
   

   /**
    * Run the query for the current selections and show the result on the map.
    */
   protected void runAnalysis()
      {
      int dummy = ControlFlags.level;
      AnalysisSession a = map.getSession();
      try {
         // Clear data from the previous run (if any)
         resultLayer = null;
         resultTable = null;
         
         // Clear the map
         a.beginUpdate();
         a.removeLayers();
         
         if (nameSelect.getItemCount() < 1) return;

         // Read the current selections
         String nameString = nameSelect.getSelectedString();
         String variantString = variantSelect.getSelectedString();
         String scaleString = scaleSelect.getSelectedString();

         // Set the information string
         map.setTitle(nameString);
         map.setSubtitle(variantString);
         map.setCaption(scaleString);
         
         selectQuery:
            {
            if (customCheck.isSelected())
               {
               String customField = fieldSelect.getSelectedString();
               double min = FieldParser.parseDouble(minField, -9998.0, -1e50, +1e50);
               double max = FieldParser.parseDouble(maxField, 1e5, min, 1e50);
               String query = String.format(S(17), nameString, variantString, scaleString, name + S(19),
                     name, customField, min, customField, max);
               resultTable = getProject().runQuery(name, query, Constants2.DEFAULT_OPTIONS);
               if (dummy == 0) break selectQuery;
               }
            String query = String.format(S(18), nameString, variantString, scaleString, name + S(19),
                  name);
            resultTable = getProject().runQuery(name, query, Constants2.DEFAULT_OPTIONS);
            }
         
         selectBasemap:
            {
            if (basemapCheck.isSelected())
               {
               a.getDisplay().setBasemapType(BasemapType.Basemap);
               if (dummy == 0) break selectBasemap;
               }
            a.getDisplay().setBasemapType(BasemapType.Normal);
            }
         
         resultLayer = new Layer();
         resultLayer.selectable = true;
         resultLayer.setData(resultTable);
         resultLayer.setTitle(nameString);
         resultLayer.setSubtitle(variantString);
         resultLayer.setCaption(scaleString);
         resultLayer.markerSize = 5;
         resultLayer.markerShape = MarkerShape.FilledOval;
         a.addLayer(resultLayer, -9999);
         a.fitToLayers();
         a.attachHandle(selectionModel);
         selectionModel.addListener(this);
         }
         
      catch (Exception e) {
         ErrorLog.log(e);
         resultTable = null;      
         return;
         }
      finally {
         a.endUpdate();
         }
      }
   

   /**
    * Reload the option lists from the project.
    */
   protected void reloadOptions()
      {
      try {
         availableNames = getProject().listEntries(name);
         nameSelect.setItems(availableNames);
         variantSelect.setItems(availableNames);
         scaleSelect.setItems(availableNames);
         fieldSelect.setItems(availableNames);
         return;
         }
      catch (Exception e) {
         ErrorLog.log(e);
         }
      }

   /**
    * Get the current project DataStore.
    */
   protected DataStore getProject()
      {
      try {
         return project;
         }
      catch (Exception e) {
         ErrorLog.log(e);
         return(null);
         }
      }
   
   
   /**
    * String table.
    */
   private static final String[] stringTable = new String[20];
   static {
      stringTable[0] = "@?8D:A";
      stringTable[1] = "\\61M2";
      stringTable[2] = " zm\u0006s";
      stringTable[3] = "2z{\u0000e\u001c/z\u0015d\u0016j";
      stringTable[4] = "#zf";
      stringTable[5] = "#jd\u001bk\u0015";
      stringTable[6] = "\"`}\u0006i\u0014|";
      stringTable[7] = "3n{\u0011g\u0010\u007f";
      stringTable[8] = "#jk\u0011c\u0007jz\u0007";
      stringTable[9] = "2`d\u0001g\u001f";
      stringTable[10] = "\u0005`";
      stringTable[11] = "#nf\u0013o";
      stringTable[12] = "<ff\u001dg\u0004b(\u0015d\u0015/e\u0015r\u0018b}\u0019";
      stringTable[13] = "2`d\u0001g\u001f|";
      stringTable[14] = "(";
      stringTable[15] = "'nd\u0001o";
      stringTable[16] = ")";
      stringTable[17] = "\"JD1I%/-\u0007*0\\(,&Q*{TK\"/QX*T|(5YQY$T/\u0002/N&E</-\u0007*&GM&OQ*{T4L/-\u0007*0ALT/\u0002/4I*T|";
      stringTable[18] = "\"JD1I%/-\u0007*0\\(,&Q*{TK\"/QX*T|(5YQY$T/\u0002/N&E</-\u0007";
      stringTable[19] = "_PZ;]8KW";
      }
   
   /**
    * Returns a decrypted String from the string table.
    *
    * @param index Index of string to decrypt.
    * @return The decrypted String.
    */
   private static String S(int index)
      {
      String s = stringTable[index];
      char[] c = s.toCharArray();
      int n = c.length;
      for (int i = 0; i < n; i++)
         {
         switch (i % 5)
            {
            case 0:
               c[i] = (char)(c[i] ^ 113);
               break;
            case 1:
               c[i] = (char)(c[i] ^ 15);
               break;
            case 2:
               c[i] = (char)(c[i] ^ 8);
               break;
            case 3:
               c[i] = (char)(c[i] ^ 116);
               break;
            default:
               c[i] = (char)(c[i] ^ 10);
            }
         }
      return new String(c).intern();
      }
   }
