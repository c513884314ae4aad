import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LwrsWidget extends JSplitPane implements ItemListener, Listener, Describable, ActionListener, ChangeListener, ModelListener {

   protected SharedState settings = new SharedState();
   protected DebugConfig solver;
   protected TabbedPanel cardPanel = new TabbedPanel();

   protected Config5 config;
   protected ActionContext controller;

   protected JTabbedPane tabs = new JTabbedPane();
   protected PickControl pickControl;
   protected GridLayoutHelper inputForm;

   protected JTextField lowVelocity = new JTextField(LwrsWidget.labels[4]);
   protected JTextField highVelocity = new JTextField(LwrsWidget.labels[2]);
   protected JTextField velocityCount = new JTextField(LwrsWidget.labels[3]);
   protected JTextField minOffset = new JTextField("");
   protected JTextField maxOffset = new JTextField(LwrsWidget.labels[0]);
   protected JTextField ratio = new JTextField("");
   protected JTextField startTime = new JTextField(LwrsWidget.labels[5]);
   protected JTextField endTime = new JTextField(LwrsWidget.labels[4]);
   protected JTextField rate = new JTextField(LwrsWidget.labels[1]);

   protected JButton diagramButton;

   protected ProfileTablePanel profilePanel;
   protected SequencePanel sequencePanel;
   protected ArrayList<PickPanel> pickPanels = new ArrayList<PickPanel>();

   protected JButton computeButton;
   protected MapView mapView;
   protected JLabel statusLabel = new JLabel("", JLabel.LEFT);
   
   protected Handle semblanceTracker;

   @Override
   public String getTitle() {
      return LwrsWidget.labels[11];
   }

   @Override
   public String getDescription() {
      return LwrsWidget.labels[6];
   }

   @Override
   public String getHelpText() {
      return LwrsWidget.labels[6];
   }

   @Override
   public boolean isClosable() {
      return true;
   }

   public CrossSection getCurrentResult() {
      try {
         return solver.getResult();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public LwrsWidget() {
      super(JSplitPane.HORIZONTAL_SPLIT);
      try {
         setLeftComponent(createLeftPanel());
         setRightComponent(createRightPanel());
         EventBus.getInstance().subscribe(this);
      } catch (Exception ex) {
         ErrorLog.report(ex);
      }

   }

   protected JComponent createLeftPanel() {
      try {

         solver = new DebugConfig(false, this, 0);
         cardPanel.addTab(ActionType.Profile, solver, LwrsWidget.labels[8]);

         config = new Config5(LwrsWidget.labels[6], RunMode.Interactive);
         controller = config.createController();
         controller.addListener(this);

         cardPanel.addTab(ActionType.Diagram, createDiagramPanel(), LwrsWidget.labels[10]);
         cardPanel.addTab(ActionType.Sequence, config, LwrsWidget.labels[7]);

         pickControl = new PickControl();
         cardPanel.addTab(ActionType.PickControl, pickControl, LwrsWidget.labels[9]);

         return cardPanel;
      } catch (Exception ex) {
         ErrorLog.report(ex);
         return null;
      }
   }

   protected JComponent createRightPanel() {
      boolean flag = SharedState.active;
      try {

         tabs.addChangeListener(this);

         profilePanel = new ProfileTablePanel(null);
         tabs.addTab(LwrsWidget.labels[22], profilePanel);

         BoxPanel mapPanel = BoxPanel.create(3, null);
         BoxPanel handlePanel = mapPanel.createSubBox(3, null, 0);

         computeButton = handlePanel.addButton(LwrsWidget.labels[23], this, 0);

         handlePanel.add(this.statusLabel, 10);

         mapView = new MapView(false);
         mapPanel.add(mapView, 10);

         tabs.addTab(LwrsWidget.labels[21], mapPanel);

         sequencePanel = new SequencePanel(settings, null, controller);

         tabs.addTab(LwrsWidget.labels[19], sequencePanel);

         pickPanels = new ArrayList<PickPanel>();

         for (int i = 1; i <= 3; i++) {

            PickPanel pickPanel = new PickPanel(settings, null, controller);
            pickPanels.add(pickPanel);

            tabs.addTab(LwrsWidget.labels[20] + Integer.toString(i), pickPanel);

            if (flag) {
               break;
            }
         }

         return tabs;

      } catch (Exception ex) {
         ErrorLog.report(ex);
         return null;
      }
   }

   protected JComponent createDiagramPanel() {
      try {

         BoxPanel box = BoxPanel.create(4, null);

         box.add(buildInputPanel(), 0);

         JLabel helpLabel = new JLabel(LwrsWidget.labels[13]);
         helpLabel.setBorder(BorderFactory.createRaisedBevelBorder());
         helpLabel.setBackground(Color.yellow);

         box.add(helpLabel, 0);
         diagramButton = box.addButton(LwrsWidget.labels[12], this, 0);

         box.addSpacing(10);

         return box;

      } catch (Exception ex) {
         ErrorLog.report(ex);
         return null;
      }
   }

   protected JComponent buildInputPanel() {
      try {

         GridLayoutHelper grid = new GridLayoutHelper(0, LwrsWidget.labels[30]);
         int row = 0;

         grid.addRow(row++, new JLabel(LwrsWidget.labels[35]), lowVelocity);
         grid.addRow(row++, new JLabel(LwrsWidget.labels[27]), highVelocity);
         grid.addRow(row++, new JLabel(LwrsWidget.labels[29]), velocityCount);
         grid.addRow(row++, new JLabel(LwrsWidget.labels[32]), minOffset);
         grid.addRow(row++, new JLabel(LwrsWidget.labels[26]), maxOffset);
         grid.addRow(row++, new JLabel(LwrsWidget.labels[28]), ratio);
         grid.addRow(row++, new JLabel(LwrsWidget.labels[31]), rate);
         grid.addRow(row++, new JLabel(LwrsWidget.labels[34]), startTime);
         grid.addRow(row++, new JLabel(LwrsWidget.labels[33]), endTime);

         return grid;
      } catch (Exception ex) {
         ErrorLog.report(ex);
         return null;
      }
   }

   protected void applyParameters(ProfileParameters params) {
      try {
         double mn;
         double mx;

         params.customRange = false;

         mn = FieldParser.parseDouble(startTime, 0.0D, 0.0D, 25000.0D);
         mx = FieldParser.parseDouble(endTime, 0.0D, mn + 100.0D, 30000.0D);
         params.setTimeRange(mn, mx);

         mn = FieldParser.parseDouble(lowVelocity, 1000.0D, 10.0D, 25000.0D);
         mx = FieldParser.parseDouble(highVelocity, 7000.0D, mn + 100.0D, 30000.0D);

         int count = FieldParser.parseInt(velocityCount, 50, 20, 200);

         params.setVelocityRange(mn, mx);
         params.setVelocityCount(count);

         mn = FieldParser.parseDouble(minOffset, 100.0D, 0.0D, 3000.0D);
         mx = FieldParser.parseDouble(maxOffset, 2000.0D, mn + 100.0D, 100000.0D);

         double ratio = FieldParser.parseDouble(this.ratio, 8.0D, 1.0D, 32.0D);

         params.setOffsetRange(mn, mx);
         params.setRatio(ratio);

         params.setRate(FieldParser.parseDouble(rate, 25.0D, 5.0D, 200.0D));

      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   @Override
   public void stateChanged(ChangeEvent e) {
      try {
         System.out.println(LwrsWidget.labels[18] + tabs.getSelectedIndex());
         if (tabs.getSelectedIndex() == 1) {
            runAnalysis();
         }

      } catch (Exception ex) {
         ErrorLog.report(ex);
      }

   }

   @Override
   public void actionPerformed(ActionEvent e) {
      try {

         if (e.getSource() == diagramButton) {
            exportResults();
         } else if (e.getSource() == computeButton) {
            runAnalysis();
         }

      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   public void runAnalysis() {
      boolean flag = SharedState.active;
      try {
         statusLabel.setText(" ");
         statusLabel.setForeground(Color.red);

         CrossSection sect = getCurrentResult();
         mapView.setStatus(LwrsWidget.labels[15]);
         AnalysisSession session = mapView.openSession();

         session.begin();
         session.prepare();

         session.start();

         if (semblanceTracker == null) {
            semblanceTracker = new Handle(1);
            semblanceTracker.addListener(this);
         }

         // Layers are only added when the section is usable; the basemap is set and the session closed either way
         layers: {
            if (sect == null) {
               statusLabel.setText(LwrsWidget.labels[17]);
               if (!flag) {
                  break layers;
               }
            }

            if (!sect.getHeaderInfo().isValid()) {
               statusLabel.setText(LwrsWidget.labels[16]);
               if (!flag) {
                  break layers;
               }
            }

            if (sect.getSampleTable().countNonEmpty() < 1) {
               statusLabel.setText(LwrsWidget.labels[14]);
               if (!flag) {
                  break layers;
               }
            }

            session.addLayer(sect.buildSampleGrid(), -9999);
            session.addLayer(sect.getSampleTable(), -9999);
            session.addHandle(semblanceTracker);
         }

         session.getLayers().setBasemap(BasemapType.Inverted);

         session.close();

      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   protected void selectClosestPick() {
      boolean flag = SharedState.active;
      try {
         ChartSeries profiles = getCurrentResult().getSampleTable();

         int bestDist = 100000;
         int bestIndex = 0;
         int x = semblanceTracker.mouseX;

         for (int i = 0; i < profiles.size(); i++) {
            Profile2 pi = profiles.getEntry(i);

            int dist = Math.abs(pi.screenX - x);

            // empty entries are penalised so a filled one nearby wins
            if (pi.getSize() < 1) {
               dist += 10;
            }

            if (dist < bestDist) {

               bestDist = dist;
               bestIndex = i;

            }

            if (flag) {
               break;
            }
         }

         profilePanel.selectRow(bestIndex);
         this.tabs.setSelectedIndex(0);
      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   public void exportResults() {
      try {
         HvaComputeTask comp = new HvaComputeTask();

         comp.traceSet = getCurrentResult();

         if (comp.traceSet == null) {

            JOptionPane.showMessageDialog(null, LwrsWidget.labels[24], "", JOptionPane.ERROR_MESSAGE);
            return;
         }

         if (comp.traceSet.getPointCount() < 1) {
            JOptionPane.showMessageDialog(null, LwrsWidget.labels[25], "", JOptionPane.ERROR_MESSAGE);
            return;
         }

         applyParameters(comp.engine);

         controller.commit();

         comp.converter = this.controller;

         AppContext3.getInstance().submit(comp);

      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   public void refreshPanels() {
      boolean flag = SharedState.active;
      try {
         profilePanel.setSection(getCurrentResult());
         sequencePanel.setSection(getCurrentResult());
         pickControl.setSection(getCurrentResult());

         Iterator<PickPanel> iter = pickPanels.iterator();

         while (iter.hasNext()) {

            PickPanel pickPanel = iter.next();
            pickPanel.setSection(getCurrentResult());

            if (flag) {
               break;
            }

         }

      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   public void onProjectEvent(EventType type, Object source, Object obj) {
      try {

         if (type == EventType.ProfileSemblanceRecomputed) {
            refreshPanels();
         }

      } catch (Exception ex) {
         ErrorLog.report(ex);
      }

   }

   @Override
   public void itemStateChanged(ItemEvent e) {

   }

   public void onSelectionChanged(Object sender, Object data) {
      try {

         if (sender == semblanceTracker) {
            selectClosestPick();
         } else if (sender == solver) {
            refreshPanels();
         }

      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   private static final String[] labels;
   static {
      String[] encoded = {
         "'+k!", "'.", "\"+k!", " +",
         "$+k!", "%", "F~6s9tu8tuz}{t4vs{a:|u/6&5|:e=pi{p9zu<145x)~&f6(t6ar4\u007fy5r/buer8z&5z5uuas>x'5v:a", "F~*d0{x>",
         "Ei4w<y~", "Er8z&", "Qr:v'tv", "YL\u0009Buc~7~6|o\"14{z7h&|h",
         "Vt6a a~{b0xy7p;v~", "F~6s9tu8tuz}{t#pi\"1%zr5erf;<p!}~)1:c~)1!}~(tuar6t&5z5uuc~7~6|o2t&", "[t{a<vp(+uer8zuzu{puEr8z&5o:susr)b!", "C~7~6|o2t&5})~85o3tuer8z&",
         "As>19pm>}&5}2}05r(18|h(x;r;4cu|u-p9|\u007fa16zv+d!p;/y05h>|7yz5r05t51!}~{U<t|)p85o:s", "[t{r'zh(<&px/x:{!{r=zt(tuzu>1:{;/y05K)~3|w>1!ty", "Az91", "Rz/y0g",
         "Er8z&5", "Xz+", "Ei4w<y~", "Vt6a a~",
         "Vs4~&p;:16gt(bxf~8e<zu{~;5o3tuEi4w<y~{e4w;=x'fo", "As>16gt(bxf~8e<zu{y4f;5~uet2\u007f!f", "Yz)v0fo{~3sh>eu=vr", "]r<y0fo{g0yt8x!l;s|zf2",
         "Fo)t!vs{}<xr/", "C~7~6|o2t&", "F~6s9tu8t", "Ar6tufo>au=v(8",
         "Fv:}9ph/1:s}(t!5368", "Pu?1!|v>1}xhr", "Fo:c!5o2|0536b|", "Yt,t&a;-t9zx2e,536>&<"
      };
      String[] strs = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
         strs[n] = decode(encoded[n]);
      }
      labels = strs;
   }

   // Each character is XOR-masked with a key that cycles every five positions
   private static String decode(String str) {
      char[] chs = str.toCharArray();
      for (int x = 0; x < chs.length; x++) {
         int mask;
         switch (x % 5) {
            case 0:
               mask = 21;
               break;
            case 1:
               mask = 27;
               break;
            case 2:
               mask = 91;
               break;
            case 3:
               mask = 17;
               break;
            default:
               mask = 85;
               break;
         }
         chs[x] = (char) (chs[x] ^ mask);
      }
      return new String(chs).intern();
   }
}
