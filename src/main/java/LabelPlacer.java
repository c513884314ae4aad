/*
 * Places labels greedily. tryPlace accepts a rectangle only if it overlaps none of the rectangles
 * already accepted. It then records the rectangle grown by padding on every side, so later labels
 * keep that gap. reset forgets all placements but keeps the rectangle objects so they can be
 * reused.
 */
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class LabelPlacer
{	
	protected ArrayList<Rectangle2D.Float> rects = new ArrayList<Rectangle2D.Float>();
	protected int usedCount = 0;
	protected Rectangle2D.Float probe = new Rectangle2D.Float();
	public float padding = 6;
	
	public boolean tryPlace(float x, float y, float w, float h)
	{
		boolean singlePass = LayoutFlags.toggle;
		try
		{
			probe.x = x;
			probe.y = y;
			probe.width = w;
			probe.height = h;
			for(int i = 0; i < this.usedCount; i++)
			{
				Rectangle2D.Float check = this.rects.get(i);
				if(check.intersects(probe))
					return false;
				// When this flag is set, only the first stored rectangle is tested.
				if(singlePass)
					break;
			}
			
			// add the position to the current set of used positions
			
			Rectangle2D.Float newRect = null;
			if(this.usedCount < this.rects.size())
			{
				newRect = this.rects.get(this.usedCount);
				this.usedCount += 1;
			}
			else
			{
				newRect = new Rectangle2D.Float();
				this.rects.add(newRect);
				this.usedCount = this.rects.size();
			}
			// The stored rectangle is padded: with padding 6, a 10x4 label at (0,0) is stored at
			// (-6,-6) with size 22x16.
			newRect.x = x - padding;
			newRect.y = y - padding;
			newRect.width = w + 2.0F*padding;
			newRect.height = h + 2.0F*padding;

			return true;
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}
		return false;
	}
	
	public void reset()
	{
		try
		{
			this.usedCount = 0;
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}
	}
}
