/*
 * Builds a vertical stack of chart views, one per channel, each holding a ChartSeries2 layer and
 * an AxisState layer. The panel uses no layout manager, so relayout() positions the children by
 * hand and runs again on every resize. Only the first visibleCount views are shown, each given an
 * equal share of the height.
 */
import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class ChannelGridPanel extends JPanel implements ComponentListener {

   public ChannelGridPanel(int numPanels) {
      super();
      try {
         setLayout(null);
         for (int i=0; i<numPanels; i++) {
            ChartSeries2 series = new ChartSeries2();
            series.index = i;
            MapView mapView = new MapView(false);

            AxisState axisState = new AxisState();
            states.add(axisState);

            mapView.getLayers().addLayer(series, series.ORDER);
            // states grows in step with i, so states.get(i) is the AxisState created just above;
            // it sits at order -9999 beneath the series layer.
            mapView.getLayers().addLayer(states.get(i), -9999);

            // Indices 0 to 4 get distinct colours; every later index stays black.
            Color seriesColor = Color.BLACK;
            if (i == 0) seriesColor = Color.RED;
            if (i == 1) seriesColor = Color.BLUE;
            if (i == 2) seriesColor = Color.MAGENTA;
            if (i == 3) seriesColor = Color.YELLOW;
            if (i == 4) seriesColor = Color.CYAN;

            series.color = seriesColor;
            mapView.setFillColor(ColorUtil.adjust(seriesColor));
            panels.add(mapView);
            seriesData.add(series);
            add(mapView);
            // With Config.debug set, only the first channel is built.
            if (Config.debug) break;
         }
         addComponentListener(this);
         relayout();
      } catch (Exception e) {
         ErrorLog.log(e);
      }
   }

   public void setAllActive(boolean isActive) {
      try {
         for (int i=0; i < states.size(); i++) {
            states.get(i).active = isActive;
            panels.get(i).getLayers().refresh();
            if (Config.debug) break;
         }
      } catch (Exception e) {
         ErrorLog.log(e);
      }
   }
   
   @Override
   public void componentHidden(ComponentEvent e) {
   }
   
   @Override
   public void componentMoved(ComponentEvent e) {
   }
   
   @Override
   public void componentResized(ComponentEvent e) {
      try {
         relayout();
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
   }
   
   @Override
   public void componentShown(ComponentEvent e) {
   }

   public void relayout() {
      try {
         int top = 0;

         int w = getSize().width;
         int h = getSize().height;
         
         // Clamps visibleCount to the range 1 to panels.size(), so asking for 5 with 3 panels
         // shows 3.
         visibleCount = Math.max(1, visibleCount);
         visibleCount = Math.min(visibleCount, panels.size());
         // Integer division, so for h = 301 and 3 visible views blockH is 100 and the bottom pixel
         // stays empty.
         int blockH = h / visibleCount;
         for (int i=0; i < panels.size(); i++) {
            try {
               MapView curMap = panels.get(i);
               boolean visible = (i < visibleCount);
               curMap.setVisible(visible);
               if (Config.debug) break;
            } catch (Exception ex) {
               throw ex;
            }
         }

         // Hidden views keep their old bounds; only the visible ones are placed, one below
         // another.
         for (int i=0; i<visibleCount; i++) {
            panels.get(i).setBounds(0, top, w, blockH);
            top += blockH;
            if (Config.debug) break;
         }
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
   }

   public int visibleCount = 1;
   public ArrayList<ChartSeries2> seriesData = new ArrayList<ChartSeries2>();
   public ArrayList<MapView> panels = new ArrayList<MapView>();
   public ArrayList<AxisState> states = new ArrayList<AxisState>();

   /**
    * The value is stored unclamped; relayout() then limits it.
    */
   public void setVisibleCount(int i) {
      try {
         visibleCount = i;
         relayout();
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
   }

}
