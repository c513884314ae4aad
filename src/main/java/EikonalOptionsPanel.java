import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class EikonalOptionsPanel extends BoxPanel implements ActionListener, ItemListener
   {
   public MapView mapView;
   public JComboBox<String> sourceCombo = new JComboBox<>();
   public JComboBox<String> valueCombo = new JComboBox<>();
   public JTextField valueField = new JTextField("");
   public JCheckBox boundaryCheck = new JCheckBox(S(8));
   public JCheckBox basemapCheck = new JCheckBox(S(7));
   public JButton runButton;
   public boolean suppressEvents = false;
   final TomoEikonal3DWidget widget;
   
   /**
    * Creates the Eikonal output controls panel.
    * 
    * @param parent owning widget
    * @param cloudView not used
    */
   public EikonalOptionsPanel(TomoEikonal3DWidget parent, boolean cloudView)
      {
      super(Orientation.Vertical, 0, null);
      widget = parent;
      try {
         // Create and add output source controls
         BoxPanel panel = addPanel(0, null, 0);
         panel.addComponent(sourceCombo, 0);
         panel.addComponent(new JLabel(S(5)), 0);
         panel.addComponent(valueCombo, 2);
         panel.addComponent(new JLabel(S(3)), 0);
         panel.addComponent(valueField, 2);
         
         // Fill the source options
         sourceCombo.addItem(S(4));
         sourceCombo.addItem(S(2));
         sourceCombo.addItem(S(6));
         sourceCombo.addItem(S(1));
         sourceCombo.setSelectedIndex(0);
         
         // Register local listener
         sourceCombo.addItemListener(this);
         valueCombo.addItemListener(this);
         valueField.addActionListener(this);
         
         // Enable appropriate controls
         valueField.setEnabled(sourceCombo.getSelectedIndex() == 3);
         valueCombo.setEnabled((sourceCombo.getSelectedIndex() == 1) || (sourceCombo.getSelectedIndex() == 2));
         
         // Create and add display controls
         BoxPanel displayPanel = addPanel(0, null, 0);
         displayPanel.addComponent(basemapCheck, 0);
         basemapCheck.addActionListener(this);
         displayPanel.addComponent(boundaryCheck, 0);
         boundaryCheck.addActionListener(this);
         runButton = displayPanel.addButton(S(0), this, 0);
         displayPanel.addFiller(10);
         
         ComponentFontScaler.scaleFontTree(panel, -2, null, true);
         ComponentFontScaler.scaleFontTree(displayPanel, -2, null, true);
         
         // Create map view
         mapView = new MapView(true);
         
         mapView.setToolbarOptions(true, true);
         mapView.setLegendOptions(true, true);
         
         addComponent(mapView, 10);
         }
      catch (Exception e) {
         ErrorLog.log(e);
         }
      }
   
   /**
    * Refill the value combo box.
    */
   public void refreshValues()
      {
      int dummy = ModelType.state;
      try {
         EikonalModel model = AppContext3.getInstance().getEikonalModel();
         valueCombo.removeAllItems();
         if (model == null) return;
         for (int i = 0; i < model.getStepCount(); i++)
            {
            double val = model.getStartValue() + (i * model.getStepSize());
            valueCombo.addItem(Double.toString(val));
            if (dummy != 0) break;
            }
         valueCombo.setSelectedIndex(0);
         }
      catch (Exception e) {
         ErrorLog.log(e);
         }
      }
   
   /**
    * Update the map.
    */
   public void updateMap()
      {
      try {
         EikonalModel model = AppContext3.getInstance().getEikonalModel();
         AnalysisSession session = mapView.getSession();
         session.beginUpdate();
         
         // Make sure we have a model to work with
         if (model == null)
            {
            session.endUpdate();
            return;
            }
         
         Flags flags = null;
         
         if (sourceCombo.getSelectedIndex() == 0) flags = model.getDefaultGrid();
         if (sourceCombo.getSelectedIndex() == 1) flags = model.getSectionGrid(valueCombo.getSelectedIndex());
         if (sourceCombo.getSelectedIndex() == 2) flags = model.getSliceGrid(valueCombo.getSelectedIndex());
         if (sourceCombo.getSelectedIndex() == 3)
            {
            float val = (float)FieldParser.parseDouble(valueField, 0.0, 0, 1e5);
            flags = model.getGridAtValue(val);
            }
         
         // Add the selected grid layer
         try {
            if (flags != null)
               {
               flags.enabled = true;
               session.addLayer(flags, 0);
               }
            }
         catch (Exception e) {
            throw e;
            }
         
         // Add the optional layers
         if (boundaryCheck.isSelected())
            { 
            try {
               session.addLayer(LayerFactory.loadLayer(S(9)), 0);
               }
            catch (Exception e) {
               e.printStackTrace();
               }
            }
         
         if (basemapCheck.isSelected())
            { 
            try {
               session.addLayer(LayerFactory.loadLayer(S(10)), 0);
               }
            catch (Exception e) {
               e.printStackTrace();
               }
            }
         
         session.getDisplay().setBasemapType(BasemapType.Basemap);
         session.endUpdate();
         }
      catch (Exception e) {
         ErrorLog.log(e);
         }
      }
   
   @Override
   public void itemStateChanged(ItemEvent e)
      {
      try {
         if (suppressEvents) return;
         
         valueField.setEnabled(sourceCombo.getSelectedIndex() == 3);
         valueCombo.setEnabled((sourceCombo.getSelectedIndex() == 1) || (sourceCombo.getSelectedIndex() == 2));
         if (e.getSource() == sourceCombo) updateMap();
         if (e.getSource() == valueCombo) updateMap();
         }
      catch (Exception ex) {
         ErrorLog.log(ex);
         }
      }

   @Override
   public void actionPerformed(ActionEvent e)
      {
      try {
         updateMap();
         }
      catch (Exception ex) {
         ErrorLog.log(ex);
         }
      }

   /**
    * String table.
    */
   private static final String[] stringTable = new String[11];
   static {
      stringTable[0] = "ek\u0004\u0017";
      stringTable[1] = "wwK\u0004mFw\u0003";
      stringTable[2] = "ef\u0008\u0014aYm";
      stringTable[3] = "rf\u001b\u0014`\u0016+\u0006I";
      stringTable[4] = "ev\u0019\u0006iUf";
      stringTable[5] = "zf\u001d\u0005d";
      stringTable[6] = "rf\u001b\u0014`\u0016p\u0007\u0009kS";
      stringTable[7] = "tb\u0018\u0005eWs";
      stringTable[8] = "tl\u001e\u000elWq\u0012";
      stringTable[9] = "Tl\u001e\u000elWq\u0012";
      stringTable[10] = "Tb\u0018\u0005eWs";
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
               c[i] = (char)(c[i] ^ 54);
               break;
            case 1:
               c[i] = (char)(c[i] ^ 3);
               break;
            case 2:
               c[i] = (char)(c[i] ^ 107);
               break;
            case 3:
               c[i] = (char)(c[i] ^ 96);
               break;
            default:
               c[i] = (char)(c[i] ^ 8);
            }
         }
      return new String(c).intern();
      }
   }
