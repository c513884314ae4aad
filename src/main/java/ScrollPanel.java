/*
 * Pairs a ScrollablePane with a vertical scrollbar and keeps them in step both ways. The pane
 * reports its range through accept, which updates the bar, and moving the bar writes its value
 * back into the pane's offset and repaints it.
 */
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

/** A scrollable pane with a vertical scrollbar beside it.*/
public  class ScrollPanel extends BoxPanel implements ScrollablePaneListener, AdjustmentListener
{
	protected ScrollablePane source;
	protected JScrollBar scrollBar;
	
	public ScrollPanel(ActionContext parent)
	{
		super(Orientation.Horizontal, 0, null);
		try
		{
			source=new ScrollablePane(parent);
			scrollBar=new JScrollBar(JScrollBar.VERTICAL);
			
			super.addWeighted(source,10);
			super.addWeighted(scrollBar,0);
			
			source.addScrollListener(this);
			scrollBar.addAdjustmentListener(this);
		}
		catch(Exception e) { ErrorLog.report(e); }
	}
	
	/** Update the scrollbar from the pane's range.*/
	@Override
	public void accept(ScrollablePane source)
	{
		try
		{
			updating=true;		
			// With nothing hidden, for example total 30 and visible 30, the bar is disabled and
			// updating stays true.
			if(this.source.total-this.source.visible<=0)
			{
				scrollBar.setEnabled(false);
				return;
			}		
			if(!scrollBar.isEnabled()) scrollBar.setEnabled(true);
			// For total 100 and visible 30 the bar ranges over 0 to 100 with a 30-wide thumb, so
			// its value can reach 70.
			scrollBar.setValues(this.source.offset,this.source.visible,0,this.source.total);
			updating=false;
		}
		catch(Exception e) { ErrorLog.report(e); }
	}
	
	/** Callback for changing scrollbar position.*/
	public void adjustmentValueChanged(AdjustmentEvent event)
	{	
		try
		{
			// Ignores events while updating is set, so changes made by accept are not written back
			// into the pane.
			if(updating) return;
			source.offset=scrollBar.getValue();
			source.repaint();
		}
		catch(Exception e) { ErrorLog.report(e); }
	}
	
	/**
	 * Starts true, so bar events are ignored until accept first sets the bar's values.
	 */
	protected boolean updating=true;
}
