import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class GridLines implements RenderableLayer
{
	// X and y spacing
	protected int yStep = 1;
	protected int xStep = 1;
	
	// Extent
	protected int minX;
	protected int maxX;
	protected int minY;
	protected int maxY;

	// Line lists
	protected ArrayList<VerticalLine> verticalLines = new ArrayList<VerticalLine>();
	protected ArrayList<HorizontalLine> horizontalLines = new ArrayList<HorizontalLine>();

	// XOR-encoded text table
	private static final String[] STRINGS;
	
	static
	{
		int[] key = {21, 102, 56, 65, 22};
		String[] encoded = {"G\u0003[$\u007fc\u0003J2", "F\u0009M3up\u0015", "M", "L", "F#t\u0004UAF\u0012aPG)ua"};
		String[] decoded = new String[encoded.length];
		for(int s = 0; s < encoded.length; s++)
		{
			char[] chars = encoded[s].toCharArray();
			int i = 0;
			do
			{
				chars[i] = (char)(chars[i] ^ key[i % 5]);
				i++;
			}
			while(i < chars.length);
			decoded[s] = new String(chars).intern();
		}
		STRINGS = decoded;
	}

	// Constructor
	public GridLines(int xStep, int yStep)
	{
		try
		{
			this.yStep = Math.max(1, yStep);
			this.xStep = Math.max(1, xStep);
			rebuildLines();
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	// Rebuild lines
	public void rebuildLines()
	{
		try
		{
			// Clear old lines
			horizontalLines.clear();
			verticalLines.clear();
			
			// Add lines for raw data
			maxX = Integer.MIN_VALUE;
			minX = Integer.MAX_VALUE;
			maxY = Integer.MIN_VALUE;
			minY = Integer.MAX_VALUE;
			addExtents(STRINGS[1]);
			addExtents(STRINGS[0]);
			// No rows, no extent: no lines
			if(minY > maxY)
				return;
		
			// Add horizontal lines
			int currentValue = minY/yStep*yStep;
			while(currentValue < minY)
				currentValue += yStep;
			if(currentValue > maxY)
				currentValue = (maxY + minY)/2;
			while(currentValue < maxY)
			{
				// Create line
				HorizontalLine line = new HorizontalLine();
				line.y = currentValue;
				line.maxX = maxX;
				line.minX = minX;
				horizontalLines.add(line);
				currentValue += yStep;
			}
		
			// Add vertical lines
			currentValue = minX/xStep*xStep;
			while(currentValue < minX)
				currentValue += xStep;
			if(currentValue > maxX)
				currentValue = (maxX + minX)/2;
			while(currentValue < maxX)
			{
				// Create line
				VerticalLine line = new VerticalLine();
				line.maxY = maxY;
				line.minY = minY;
				line.x = currentValue;
				verticalLines.add(line);
				currentValue += xStep;
			}

			// Project line ends to view coordinates
			Cursor2 cursor = AppContext3.getInstance().getCursor();
			for(HorizontalLine line : horizontalLines)
			{
				line.x1 = cursor.getViewX(line.minX, line.y);
				line.y1 = cursor.getViewY(line.minX, line.y);
				line.x2 = cursor.getViewX(line.maxX, line.y);
				line.y2 = cursor.getViewY(line.maxX, line.y);
			}
			for(VerticalLine line : verticalLines)
			{
				line.x1 = cursor.getViewX(line.x, line.minY);
				line.y1 = cursor.getViewY(line.x, line.minY);
				line.x2 = cursor.getViewX(line.x, line.maxY);
				line.y2 = cursor.getViewY(line.x, line.maxY);
			}
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	// Add extents
	protected void addExtents(String tableName)
	{
		try
		{
			// Get the cursor
			Cursor2 cursor = AppContext3.getInstance().getCursor();
			
			// Get table
			String prefix = STRINGS[4] + tableName;
			DataTable table = this.getDataSource().loadOption(tableName, prefix, Constants2.defaultOption);
			
			// Column numbers
			int xCol = table.getColumnIndex(STRINGS[2]);
			int yCol = table.getColumnIndex(STRINGS[3]);
			
			// Loop through rows
			for(int r = 0; r < table.getRowCount(); r++)
			{
				// Add point
				cursor.moveTo(table.getDouble(r, xCol), table.getDouble(r, yCol));
							
				// Add location
				maxX = Math.max(maxX, cursor.gridX);
				minX = Math.min(minX, cursor.gridX);
				maxY = Math.max(maxY, cursor.gridY);
				minY = Math.min(minY, cursor.gridY);
			}
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	// Gets the data source to use
	protected DataStore getDataSource()
	{
		try
		{
			// Return the data store
			return(AppContext3.getInstance().getDataStore());
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
		return(null);
	}
	
	@Override
	public boolean isDirty(int mode)
	{
		return(false);
	}

	@Override
	public int getPriority(int mode) 
	{
		// Drawn in pass 1
		return 1;
	}

	// Draw grid
	@Override
	public void draw(LinePainter painter, int mode)
	{
		try
		{
			// Check for lines
			if(painter.pass != 1)
				return;
			
			// Setup
			ViewTransform2 vp = painter.viewport;
			Graphics2D g = painter.graphics;
			double xs = vp.getScaleX();
			double xt = vp.getOffsetX();
			double ys = vp.getScaleY();
			double yt = vp.getOffsetY();
			
			// Set line attributes
			g.setColor(Color.red);
			g.setStroke(ColorUtil.gridStroke);
			
			// Horizontal lines
			for(HorizontalLine line : horizontalLines)
			{
				g.drawLine((int)(xs*line.x1 + xt),
						(int)(ys*line.y1 + yt),
						(int)(xs*line.x2 + xt),
						(int)(ys*line.y2 + yt));
			}
			
			// Vertical lines
			for(VerticalLine line : verticalLines)
			{
				g.drawLine((int)(xs*line.x1 + xt),
						(int)(ys*line.y1 + yt),
						(int)(xs*line.x2 + xt),
						(int)(ys*line.y2 + yt));
			}
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}

	@Override
	public void expandBounds(Axis xAxis, Axis yAxis, int mode)
	{
		
	}

	// Expand range
	@Override
	public void expandRange(Axis yAxis, int mode)
	{
		// None
	}
}
