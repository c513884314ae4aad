import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SettingsPanel2 extends BoxPanel implements ProcessStep, ActionListener,Listener{

  protected Project config;

  protected JCheckBox 
    enabledCheck = new JCheckBox(labels[0]),
    linkCheck = new JCheckBox(labels[9]),
    gateCheck = new JCheckBox(labels[6]),
    bypassCheck = new JCheckBox(labels[2]),
    boostCheck = new JCheckBox(labels[7]);
  
  protected JTextField 
  	attackField = new JTextField(labels[4]),
    releaseField = new JTextField(""),
    floorField = new JTextField(""),
    ceilingField = new JTextField(labels[8]),
    gateLevelField = new JTextField(""),
    lowCutField = new JTextField(labels[10]),
    highCutField = new JTextField(labels[3]),
    boostField = new JTextField(labels[5]),
    boostRatioField = new JTextField(labels[1]);
  
  
  
  
  
  public SettingsPanel2(Project config) {
    super(Orientation.Vertical, 3, null);

    try {
      this.config = config;
      addComponent(buildMainPanel(), 0);
      addComponent(buildSecondaryPanel(), 0);
      addComponent(buildTertiaryPanel(), 0);
      addSpacing(10);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  public void onChange(Object source, Object data) {
    try {
      updateEnabledStates();
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  protected void updateEnabledStates() {
    try {
      boolean modeMatches = config.mode.equalsIgnoreCase(labels[11]);
      boolean compActive = enabledCheck.isSelected();
      
      attackField.setEnabled(enabledCheck.isSelected());
      releaseField.setEnabled(enabledCheck.isSelected());
      
      gateLevelField.setEnabled(gateCheck.isSelected());
      
      floorField.setEnabled(linkCheck.isSelected() && enabledCheck.isSelected());
      ceilingField.setEnabled(linkCheck.isSelected() && enabledCheck.isSelected());

      if (!modeMatches || !compActive) {
        bypassCheck.setSelected(false);
        bypassCheck.setEnabled(false);
      } else {
        bypassCheck.setEnabled(true);
      }
      
      lowCutField.setEnabled(modeMatches && bypassCheck.isSelected());
      highCutField.setEnabled(modeMatches && bypassCheck.isSelected());

      boostCheck.setEnabled(compActive);

      if (!compActive) {
        boostCheck.setSelected(false);
      }

      boostRatioField.setEnabled(boostCheck.isSelected());
      boostField.setEnabled(boostCheck.isSelected());
      
      ArrayList v = new ArrayList();

      for (int i = 0; i < v.size(); i++) {
    	  float[] objects = (float[]) v.get(i);
    }

    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      onChange(null, null);
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }


  protected JComponent buildTertiaryPanel(){
    try {
      JLabel label = new JLabel(labels[14]);
      label.setForeground(Color.red);

      BoxPanel p = BoxPanel.createTitled(3, labels[7]);
      p.addComponent(label, 0);
      
      p.addComponent(boostCheck, 0);
      p.addLabeled(new JLabel(labels[13]), 0, boostField, 10);
      p.addLabeled(new JLabel(labels[12]), 0, boostRatioField, 10);
      

      boostField.setEnabled(false);
      boostRatioField.setEnabled(false);
      boostCheck.addActionListener(this);
       
      boostCheck.setEnabled(false);
      



      return p;
    } catch (Exception e) {
      ErrorLog.log(e);
      return null;
    }
  }


  protected JComponent buildSecondaryPanel() {
    try {
      JLabel label = new JLabel(labels[25]);
      label.setForeground(Color.red);
      String caption = labels[23];
      
      BoxPanel p = BoxPanel.createTitled(3, labels[22]);
      p.addComponent(label, 0);
      p.addComponent(new JLabel(caption), 0);
      p.addComponent(bypassCheck, 0);
      
      p.addLabeled(new JLabel(labels[26]), 0, lowCutField, 10);
      p.addLabeled(new JLabel(labels[24]), 0, highCutField, 10);

      lowCutField.setEnabled(false);
      highCutField.setEnabled(false);
 
      bypassCheck.addActionListener(this);
      
      bypassCheck.setEnabled(false);
      
      
      return p;
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return null;
    }
  }

  protected JComponent buildMainPanel() {
    try {
      BoxPanel p = BoxPanel.createTitled(3, labels[15]);
      
      p.addComponent(new JLabel(labels[21]), 0);
      p.addComponent(enabledCheck, 0);
      GridLayoutHelper g = p.createGrid(0, 0);
      int i = 0;
      g.addRow(i++, new JLabel(labels[19]), attackField);
      g.addRow(i++, new JLabel(labels[16]), releaseField);
      g.addRow(i++, new JLabel(" "), linkCheck);
      g.addRow(i++, new JLabel(labels[20]), floorField);
      g.addRow(i++, new JLabel(labels[18]), ceilingField);
      g.addRow(i++, new JLabel(" "), gateCheck);
      g.addRow(i++, new JLabel(labels[17]), gateLevelField);

      gateLevelField.setEnabled(gateCheck.isSelected());

      attackField.setEnabled(false);
      releaseField.setEnabled(false);
      floorField.setEnabled(false);
      ceilingField.setEnabled(false);
      gateCheck.addActionListener(this);
      
      enabledCheck.addActionListener(this);
      linkCheck.addActionListener(this);

      
      return p;
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return null;
    }
  }

  @Override
  public void refresh() {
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
      config.gateOn = gateCheck.isSelected();
      config.gateLevel = FieldParser.readInt(gateLevelField, 2, 2, 50);

      config.compressorOn = enabledCheck.isSelected();
      config.attack = (float) FieldParser.readDouble(attackField, 2000.0, 200.0, 10000.0);
      config.release = (float) FieldParser.readDouble(releaseField, 4.0, 2.0, 8.0);
       
      config.linkOn = linkCheck.isSelected();
      config.linkFloor = (float) FieldParser.readDouble(floorField, 0.0, 0.0, 50000.0);
      config.linkCeiling = (float) FieldParser.readDouble(ceilingField, 20000.0, 0.0, 510000.0);
      
      config.bypassOn = bypassCheck.isSelected();
      config.highCut = (float) FieldParser.readDouble(highCutField, 200.0, 40.0, 1000.0) * 0.5f;
      config.lowCut = (float) FieldParser.readDouble(lowCutField, 5000.0, 800.0, 10000.0);
      
      config.boostOn = boostCheck.isSelected();
      config.boostLevel = (float) FieldParser.readDouble(boostField, 100.0, 40.0, 1000.0);
      config.boostRatio = (float) FieldParser.readDouble(boostRatioField, 10.0, 1.0, 99.0);
     
    	
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

  @Override
  public void shutdown() {
    try {
      updateEnabledStates();
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  private static final String[] labels;

  static {
    String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    labels = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      labels[n] = decode(encoded[n]);
    }
  }

  // XOR-decodes an obfuscated label with a five-step rotating key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 111;
          break;
        case 1:
          key = 127;
          break;
        case 2:
          key = 51;
          break;
        case 3:
          key = 1;
          break;
        default:
          key = 105;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
