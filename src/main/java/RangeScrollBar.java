/*
 * Maps a continuous data range and a visible window onto a fixed 0–10000 integer scrollbar scale.
 * setRange converts the doubles into scrollbar values, and adjustmentValueChanged converts the
 * thumb position back into a start and end in data units for the handler. The shared updating flag
 * suppresses callbacks while values are set in code. resetRange leaves that flag set, so no
 * callbacks occur until a later setRange completes.
 */
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.lang.ref.WeakReference;

import javax.swing.JScrollBar;

public class RangeScrollBar extends JScrollBar implements AdjustmentListener
{
	protected int orientation;
	public boolean updating = true;
	
	protected double rangeStart = 0;
	protected double rangeEnd = 110;
	protected double viewStart = 0;
	protected double viewEnd = 110;
	
	/**
	 * Held weakly so the bar does not keep the handler reachable; once it is collected,
	 * adjustments are silently dropped.
	 */
	protected WeakReference<PointHandler> listener;

	public RangeScrollBar(int orientation, PointHandler handler)
	{
		super(orientation);
		try
		{
			if (handler != null)
				listener = new WeakReference<PointHandler>(handler);
			this.addAdjustmentListener(this);
			this.setEnabled(false);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		try
		{
			if (updating)
				return;
			
			double visibleAmount = getVisibleAmount();
			
			if (visibleAmount > 99998)
			{
				resetRange();
				return;
			}
			
			double fullscale = 10000;
			
			double actualWidth = visibleAmount * (rangeEnd - rangeStart) / fullscale;
			
			double value = getValue();
			// Example: data 0–100, stored view 20–40, value 2000 and extent 2000 give width 20,
			// scale2 80/8000 = 0.01, start 20 and end 40.
			double scale2 = (rangeEnd - rangeStart - (viewEnd - viewStart)) / (fullscale - visibleAmount);
			double start = scale2 * value + rangeStart;
			double end = start + actualWidth;
			
			if (listener != null)
			{
				PointHandler handler = listener.get();
				if (handler != null)
					handler.accept(this, getOrientation(), start, end);
			}
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	public void resetRange()
	{
		try 
		{
			updating = true;
			
			setValues(0, 10000, 0, 10000);
			setEnabled(false);
		} 
		catch (Exception e) 
		{
			ErrorLog.log(e);
		}
	}
	
	public void setRange(double dataMin, double dataMax, double viewMin, double viewMax)
	{
		try 
		{
			updating = true;

			double lowBound = Math.max(viewMin, dataMin);
			double highBound = Math.min(viewMax, dataMax);

			this.rangeStart = dataMin;
			this.rangeEnd = dataMax;
			this.viewStart = lowBound;
			this.viewEnd = highBound;
			
			// A view covering all the data leaves nothing to scroll, and continuing would divide
			// by zero in visibleScale.
			if (highBound - lowBound >= dataMax - dataMin)
			{
				resetRange();
				return;
			}
			
			double range = 10000;
		
			// Example: data 0–100 and view 20–40 give extent 2000, visibleScale 8000/80 = 100 and
			// startPos 2000.
			double visibleRange = range * (highBound - lowBound)
					/ (dataMax - dataMin);
			double min = 0;
			double visibleScale = (range - visibleRange) / (dataMax - dataMin - (highBound - lowBound));
			double visibleOffset = visibleScale * dataMin;
			double startPos = visibleScale * lowBound + (min - visibleOffset);
			double extent = visibleRange;
			setValues((int) startPos, (int) extent, 0, 10000);
			
			if (!isEnabled())
				setEnabled(true);
			
			updating = false;
		} 
		catch (Exception e) 
		{
			ErrorLog.log(e);
			this.setEnabled(false);
		}
	}
}
