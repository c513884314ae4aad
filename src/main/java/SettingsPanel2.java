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

  public void onSelectionChanged(Object source, Object data) {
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
      onSelectionChanged(null, null);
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
    String[] encoded = new String[]{".\u000fCm\u0010O\u001eFu\u0006\u0002\u001eGh\nO\u0018Rh\u0007O\u001c\\o\u001d\u001d\u0010_", "^O", ".\u000fCm\u0010O\u001e\u0013i\u0000\u0008\u0017\u001eb\u001c\u001b_Uh\u0005\u001b\u001aA", "]O\u0003", "]O\u00031", "^O\u0003", "\"\u0016K!\u0007\n\u0016Ti\u000b\u0000\nAh\u0007\u0008_Gs\u0008\u000c\u001a@", ";\rRb\u000cO\u001dRm\u0008\u0001\u001cV", "]O\u00031Y", ".\u000fCm\u0010O\u000b[dI\u0008\u001eZoI\u0000\u0011_xI\u0006\u0011\u0013`I\u001b\u0016^dI\u0018\u0016]e\u0006\u0018", "ZO\u00031", "];", "#\u001eAf\u000c\u001c\u000b\u0013f\u0008\u0006\u0011", ";\u001eAf\u000c\u001b_Rl\u0019\u0003\u0016Gt\r\n", "!\u001aVe\u001aO\u001eFu\u0006\u0002\u001eGh\nO\u0018Rh\u0007O\u001c\\o\u001d\u001d\u0010_/", "(\u001eZo", "(\u001eZoI\n\u0007Cn\u0007\n\u0011G", ";\rRb\u000c\u001c_GnI\u0002\u0016K", "8\u0016]e\u0006\u0018_Vo\rOW^r@", ".8p!\u001e\u0006\u0011Wn\u001eOW^r@", "8\u0016]e\u0006\u0018_@u\u0008\u001d\u000b\u0013)\u0004\u001cV", "<\u001cRm\u000cO\u000b[dI\u000e\u0012Cm\u0000\u001b\nWd\u001aO\u0010U!\u000c\u000e\u001c[!\u001d\u001d\u001ePdI\u001b\u0010\u0013`I\u000c\u0010^l\u0006\u0001__d\u001f\n\u0013\u001d", ")\u0016_u\u000c\u001d", "=\u001a^n\u001f\n\u000c\u0013u\u0001\n_Us\u000c\u001e\nVo\n\u0006\u001a@!\u0008\r\u0010EdI\u001b\u0017V!\u0001\u0006\u0018[!\n\u001a\u000b\u001d", "'\u0016TiI\u000c\nG!A'\u0005\u001a", "!\u001aVe\u001aO\u001eFu\u0006\u0002\u001eGh\nO\u0018Rh\u0007O\u001c\\o\u001d\u001d\u0010_!\u0008\u0001\u001b\u0013`I];\u0013m\u0000\u0001\u001a\u001d", ")\u0016_u\u000c\u001d__d\u0007\u0008\u000b[!A\u0002\u000c\u001a"};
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
