/*
 * Builds a vertical stack of chart lanes with null layout, one per requested count, each a MapView
 * whose canvas gets a SectionSurface layer and an AxisState layer. The three public lists stay
 * index-aligned per lane. layoutLanes shows the first visibleCount lanes and splits the panel
 * height evenly among them; it runs at construction and on every resize. setActive sets every
 * lane's state flag and refreshes its canvas.
 */
import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class LaneStackPanel extends JPanel implements ComponentListener
{
	/**
	 * These lists are parallel: index x in each refers to the same lane, since all three are
	 * appended together in the constructor.
	 */
	public ArrayList<SectionSurface> lanes = new ArrayList<SectionSurface>();
	public ArrayList<MapView> lanePanels = new ArrayList<MapView>();
	public ArrayList<AxisState> laneStates = new ArrayList<AxisState>();
	public int visibleCount = 1;

	public LaneStackPanel(int laneCount)
	{
		super();

		try
		{
			setLayout(null);
			for (int x = 0; x < laneCount; x++)
			{
				SectionSurface strip = new SectionSurface(null);
				strip.noData = x;
				MapView zp = new MapView(false);

				laneStates.add(new AxisState());
				AxisState zoom = laneStates.get(x);
				zp.getCanvas().addLayer(strip, SectionSurface.LAYER_ORDER);
				zp.viewMode = SectionSurface.modeFirst;
				zp.getCanvas().addLayer(zoom, -9999);
				// Lanes 0 to 4 get red, blue, magenta, yellow and cyan; lanes from index 5 on stay
				// black.
				Color plotColor = Color.BLACK;
				if (x == 0)
					plotColor = Color.RED;
				if (x == 1)
					plotColor = Color.BLUE;
				if (x == 2)
					plotColor = Color.MAGENTA;
				if (x == 3)
					plotColor = Color.YELLOW;
				if (x == 4)
					plotColor = Color.CYAN;
				strip.color = plotColor;

				zp.setAccent(ColorUtil.toAccent(plotColor));
				lanePanels.add(zp);
				lanes.add(strip);
				add(zp);
			}
			addComponentListener(this);
			layoutLanes();
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void setActive(boolean active)
	{
		try
		{
			for (int x = 0; x < laneStates.size(); x++)
			{
				laneStates.get(x).active = active;
				lanePanels.get(x).getCanvas().refresh();
			}
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void componentHidden(ComponentEvent arg0)
	{
		
	}

	public void componentMoved(ComponentEvent arg0)
	{
		
	}

	public void componentResized(ComponentEvent arg0)
	{
		try
		{
			layoutLanes();
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void componentShown(ComponentEvent arg0)
	{
		
	}

	public void layoutLanes()
	{
		try
		{
			int w = getSize().width;
			int h = getSize().height;
			// Clamping keeps visibleCount within 1 and the lane count; with zero lanes it becomes
			// 0 and the division throws, which the catch reports.
			visibleCount = Math.max(1, visibleCount);
			visibleCount = Math.min(visibleCount, lanePanels.size());
			// Integer division: a height of 100 with 3 lanes gives 33 each, leaving one pixel row
			// unfilled.
			int each = h / visibleCount;
			int top = 0;
			for (int x = 0; x < lanePanels.size(); x++)
				lanePanels.get(x).setVisible(x < visibleCount);
			for (int x = 0; x < visibleCount; x++)
			{
				lanePanels.get(x).setBounds(0, top, w, each);
				top += each;
			}
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	public void setVisibleCount(int newCount)
	{
		try
		{
			visibleCount = newCount;
			layoutLanes();
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}


	public void setChartCount(int count) { setVisibleCount(count); }

	public void setAutoMode(boolean active) { setActive(active); }
}
