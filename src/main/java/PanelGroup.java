import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;

public class PanelGroup
{
  final PanelHost host;
  public LeftPanel leftPanel;
  public HintPanel scopePanel;
  public ArrayList<StatusPanel> panels;
  public int visiblePanelCount;
  public JLabel titleLabel;
  public RubberBandTool controlPanel;
  public int selectionIndex;
  public int hoverIndex;
  public int dragIndex;
  public MarkerSet markers;
  public EditState legend;
  public AxisSet axes;
  public ArrayList<RenderableLayer> overlays;
  public AxisState cursor;
  public AnalysisSession headerPanel;
  public RangeScrollBar rightPanel;
  public ViewTransform2 bottomPanel;
  protected DataSet2 drawContext;
  private static final String title;

  static
  {
    String str = "l\u0000T\u0016LK"; char[] arrayOfChar = str.toCharArray(); int i = arrayOfChar.length;
    for (int j = 0; j < i; j++) {
      char c = arrayOfChar[j]; int k = c; switch (j % 5) {
      case 0:
        k ^= 56; break;
      case 1:
        k ^= 114; break;
      case 2:
        k ^= 53; break;
      case 3:
        k ^= 117; break;
      case 4:
        k ^= 41; break;
      }
      arrayOfChar[j] = (char)k;
    }
    str = new String(arrayOfChar).intern();
    title = str;
  }

  public PanelGroup(PanelHost host)
  {
    int k = PanelHost.flowState;

    this.leftPanel = new LeftPanel();

    this.scopePanel = new HintPanel();

    this.panels = new ArrayList();

    this.visiblePanelCount = 1;

    this.titleLabel = new JLabel(title, 0);

    this.controlPanel = new RubberBandTool();

    this.selectionIndex = 0;
    this.hoverIndex = 0;
    this.dragIndex = 0;

    this.markers = new MarkerSet();

    this.legend = new EditState();

    this.axes = new AxisSet();

    this.overlays = new ArrayList();

    this.cursor = new AxisState();
    this.host = host;
    try
    {
      for (int j = 0; j < 4; j++) {
        StatusPanel statusPanel = new StatusPanel();
        try {
          this.panels.add(statusPanel);
          if (j % 2 == 1) {
            statusPanel.foregroundColor = Color.RED;
            statusPanel.backgroundColor = new Color(240, 255, 255);
          }
        } catch (Exception e) {
          throw e;
        }
        if (k != 0) break;
      }
    } catch (Exception ex) {
      ErrorLog.report(ex);
    }
  }

  public void setDrawContext(DataSet2 drawContext)
  {
    int j = PanelHost.flowState;
    try
    {
      this.drawContext = drawContext;
      for (int i = 0; i < this.panels.size(); i++) {
        this.panels.get(i).setDrawContext(drawContext);
        if (j != 0) {
          break;
        }

      }

      this.scopePanel.setDrawContext(drawContext);
      this.markers.setDrawContext(drawContext);
      this.legend.setDrawContext(drawContext);
    }
    catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  public DataSet2 getDrawContext() {
    return this.drawContext;
  }

  public void repaintAll() {
    int j = PanelHost.flowState;
    try
    {
      for (int i = 0; i < this.panels.size(); i++) {
        this.panels.get(i).repaint();
        this.panels.get(i).invalidate();
        if (j != 0) {
          break;
        }

      }

      this.scopePanel.repaint();
      this.scopePanel.invalidate();
    }
    catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  public void setPanelsVisible(boolean visible) {
    int j = PanelHost.flowState;
    this.headerPanel.setVisible(visible);
    this.titleLabel.setVisible(visible);
    this.scopePanel.setVisible((visible) && (this.host.hintLevel >= 1));
    this.rightPanel.setVisible(visible);
    this.leftPanel.setVisible(visible);
    for (StatusPanel statusPanel : this.panels) {
      for (int i = 0; i < this.panels.size(); i++) {
        this.panels.get(i).setVisible((visible) && (i < this.visiblePanelCount));
        if (j != 0)
          break;
      }
      if (j != 0)
        break;
    }
  }
}
