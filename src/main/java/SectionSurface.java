import java.awt.Color;
import java.awt.Graphics2D;

public class SectionSurface implements RenderableLayer
{
	// Modes
	public static int modeFirst = 1000;
	public static int modeSecond = 1001;
	
	// Data
	public Color color = Color.BLACK;
	public boolean valid = false;
	public int noData = -999;
	public double startX, startY, endX, endY;
	public double stepX, stepY, length;
	public int sampleCount = 500;
	public float[][] values, elevations;
	public float[] maxValues = new float[10], maxElevations = new float[10];
	public float[] minValues = new float[10], minElevations = new float[10];
	public float upperLimit, lowerLimit;
	
	// Data source
	ChartModel model;
	
	// XOR-encoded text table
	private static final String[] STRINGS;
	
	static
	{
		int[] key = {119, 86, 63, 11, 64};
		String[] encoded = {"!g", "33Sn4\u00122", "2:Z}!\u0003?Pe", ".", "/"};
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
	public SectionSurface(ChartModel model)
	{
		try
		{
			values = new float[10][sampleCount];
			elevations = new float[11][sampleCount];
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}
		
	// Finds a valid column
	protected int findValidColumn(DataTable table)
	{
		try
		{		
			if(!table.hasColumn(STRINGS[0]))
				return(-9999);
			int velCol = table.getColumnIndex(STRINGS[0]);
			int excludeCol = table.getColumnIndex(STRINGS[1]);
			double max = 0.0;
			for(int r = 0; r < table.getRowCount(); r++)
			{
				if(!table.getBoolean(r, excludeCol))
					max = Math.max(table.getDouble(r, velCol), max);
			}
			if(max <= 1)
				return(-9999);
			return(velCol);
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
		return(-9999);
	}
		
	// Inverse ratio distance approach
	public void buildSurface(ChartModel model, double startX, double startY, double endX, double endY, boolean square, double ellipseWidth)
	{
		try
		{
			this.model = model;
			valid = false;
			if(this.model == null)
				return;
			int channelCount = this.model.getChannelCount();
			DataTable primaryTable = this.model.getPrimaryTable();
			DataTable secondaryTable = this.model.getSecondaryTable();
						
			// Navigation table columns
			int[] secondaryValues = new int[20];
			int[] secondaryElevations = new int[20];
			int secondaryXCol = secondaryTable.getColumnIndex(STRINGS[4]);
			int secondaryYCol = secondaryTable.getColumnIndex(STRINGS[3]);
			int secondaryExcludeCol = secondaryTable.getColumnIndex(STRINGS[1]);
			secondaryElevations[0] = secondaryTable.getColumnIndex(STRINGS[2]);
			secondaryValues[0] = secondaryTable.getColumnIndex(model.getColumnName(0, ChannelKind.Velocity));
			for(int c = 1; c < channelCount; c++)
			{
				secondaryValues[c] = secondaryTable.getColumnIndex(model.getColumnName(c, ChannelKind.Velocity));
				secondaryElevations[c] = secondaryTable.getColumnIndex(model.getColumnName(c - 1, ChannelKind.Elevation));
			}

			// Bucket table columns
			int[] primaryValues = new int[20];
			int[] primaryElevations = new int[20];
			int primaryXCol = primaryTable.getColumnIndex(STRINGS[4]);
			int primaryYCol = primaryTable.getColumnIndex(STRINGS[3]);
			int primaryExcludeCol = primaryTable.getColumnIndex(STRINGS[1]);
			primaryElevations[0] = primaryTable.getColumnIndex(STRINGS[2]);
			primaryValues[0] = primaryTable.getColumnIndex(model.getColumnName(0, ChannelKind.Velocity));
			for(int c = 1; c < channelCount; c++)
			{
				primaryValues[c] = primaryTable.getColumnIndex(model.getColumnName(c, ChannelKind.Velocity));
				primaryElevations[c] = primaryTable.getColumnIndex(model.getColumnName(c - 1, ChannelKind.Elevation));
			}			
			
			// Clear
			for(int i = 0; i < channelCount; i++)
			{
				maxValues[i] = -Float.MAX_VALUE;
				minValues[i] = Float.MAX_VALUE;
				maxElevations[i] = -Float.MAX_VALUE;
				minElevations[i] = Float.MAX_VALUE;
			}
						
			// Build surface
			double widthSqr = ellipseWidth*ellipseWidth;
			double[] velNum = new double[20];
			double[] velDenom = new double[20];
			double[] elevNum = new double[20];
			double[] elevDenom = new double[20];
			this.startX = startX;
			this.endX = endX;
			this.startY = startY;
			this.endY = endY;
			stepX = this.endX - this.startX;
			stepY = this.endY - this.startY;
			length = Math.sqrt(stepX*stepX + stepY*stepY);
			stepX /= (sampleCount - 1);
			stepY /= (sampleCount - 1);
			for(int i = 0; i < sampleCount; i++)
			{
				// Determine point location
				double currentX = this.startX + i*stepX;
				double currentY = this.startY + i*stepY;

				// Clear nums and denoms
				for(int c = 0; c < channelCount; c++)
				{
					velNum[c] = 0.0;
					velDenom[c] = 1E-24;
					elevNum[c] = 0.0;
					elevDenom[c] = 1E-24;
				}
				
				// Loop through buckets
				for(int j = 0; j < primaryTable.getRowCount(); j++)
				{
					if(primaryTable.getBoolean(j, primaryExcludeCol))
						continue;

					// Determine weighted values
					double dx = currentX - primaryTable.getDouble(j, primaryXCol);
					double dy = currentY - primaryTable.getDouble(j, primaryYCol);
					double distSqr = dx*dx + dy*dy;
					double weight = 10.0*widthSqr/(widthSqr + distSqr);
					if(square)
						weight *= weight;
										
					// Loop through channels
					for(int c = 0; c < channelCount; c++)
					{
						// Sum velocities
						double elevValue = primaryTable.getDouble(j, primaryElevations[c]);
						double velValue = primaryTable.getDouble(j, primaryValues[c]);
						velNum[c] += weight*velValue;
						velDenom[c] += weight;
						elevNum[c] += weight*elevValue;
						elevDenom[c] += weight;
					}
				}
						
				// Loop through nav segments
				for(int k = 0; k < secondaryTable.getRowCount(); k++)
				{
					if(secondaryTable.getBoolean(k, secondaryExcludeCol))
						continue;

					// Determine weighted values
					double dx = currentX - secondaryTable.getDouble(k, secondaryXCol);
					double dy = currentY - secondaryTable.getDouble(k, secondaryYCol);
					double distSqr = dx*dx + dy*dy;
					double weight = 10.0*widthSqr/(widthSqr + distSqr);
					if(square)
						weight *= weight;
										
					// Loop through channels
					for(int c = 0; c < channelCount; c++)
					{
						// Sum velocities
						double elevValue = secondaryTable.getDouble(k, secondaryElevations[c]);
						double velValue = secondaryTable.getDouble(k, secondaryValues[c]);
						velNum[c] += weight*velValue;
						velDenom[c] += weight;
						elevNum[c] += weight*elevValue;
						elevDenom[c] += weight;
					}
				}
								
				// Compute values
				for(int c = 0; c < channelCount; c++)
				{
					values[c][i] = (float)(velNum[c]/velDenom[c]);
					elevations[c][i] = (float)(elevNum[c]/elevDenom[c]);
					
					// Elevation limits
					minElevations[c] = Math.min(minElevations[c], elevations[c][i]);
					maxElevations[c] = Math.max(maxElevations[c], elevations[c][i]);
					
					// Velocity limits
					minValues[c] = Math.min(minValues[c], values[c][i]);
					maxValues[c] = Math.max(maxValues[c], values[c][i]);
				}
			}
			
			// Set upper and lower limits
			float range = maxElevations[0] - minElevations[channelCount - 1];
			upperLimit = maxElevations[0] + .1f*range;
			lowerLimit = minElevations[channelCount - 1] - .1f*range;
			for(int i = 0; i < sampleCount; i++)
				elevations[channelCount][i] = lowerLimit;
			
			// Set to valid
			valid = true;
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
			valid = false;
		}
	}

	@Override
	public boolean isDirty(int mode) 
	{
		// A valid section takes part in its view's fit
		return(valid);
	}

	@Override
	public int getPriority(int mode) 
	{
		// Drawn in pass 0
		return(0);
	}

	// Draw layer
	@Override
	public void draw(LinePainter painter, int mode)
	{
		try
		{
			if(!valid)
				return;
			if(painter.pass != 0)
				return;
		
			// Setup
			int channelCount = model.getChannelCount();
			ColorScale colorScale = painter.model;
			ViewTransform2 vp = painter.viewport;
			Graphics2D g = painter.graphics;
			double xs = vp.getScaleX();
			double xt = vp.getOffsetX();
			double ys = vp.getScaleY();
			double yt = vp.getOffsetY();
			
			// Plan view
			if(mode == ViewMode.PLAN)
			{
				// Draw single line
				g.setColor(color);
				g.setStroke(ColorUtil.sectionStroke);
				g.drawLine((int)(startX*xs + xt), (int)(startY*ys + yt), (int)(endX*xs + xt), (int)(endY*ys + yt));
				return;
			}
			
			// Determine cell width in screen coordinates
			int width = 1 + (int)(xs*(length/(sampleCount - 1)));
						
			// Draw colored cells
			for(int c = 0; c < channelCount; c++)
			{
				for(int i = 0; i < sampleCount; i++)
				{
					// Determine elevations and location
					int screenX = (int)(xs*(i*length/(sampleCount - 1)) + xt);
					int top = (int)(ys*elevations[c][i] + yt);
					int bottom = (int)(ys*elevations[c + 1][i] + yt);
					
					// Fill
					if(colorScale.contains(values[c][i]))
					{
						g.setColor(colorScale.getColor(values[c][i]));
						g.fillRect(screenX - width/2, top, width + 1, bottom - top);
					}
				}
			}
			
			// Draw boundaries
			g.setStroke(ColorUtil.gridStroke);
			g.setColor(Color.BLACK);
			for(int c = 0; c < channelCount; c++)
			{
				for(int i = 1; i < sampleCount; i++)
				{
					// Draw line
					int screenX1 = (int)((i - 1)*length/(sampleCount - 1)*xs + xt);
					int screenX2 = (int)(i*length/(sampleCount - 1)*xs + xt);
					g.drawLine(screenX1, (int)(ys*elevations[c][i - 1] + yt), screenX2, (int)(ys*elevations[c][i] + yt));
				}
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
		try
		{
			if(!valid)
				return;
			
			// X bounds
			if(mode == ViewMode.PLAN)
				return;
			xAxis.include(0.0 - .05*length);
			xAxis.include(1.05*length);
			
			// Y bounds
			yAxis.include(upperLimit);
			yAxis.include(lowerLimit);
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}

	// Expand range
	@Override
	public void expandRange(Axis yAxis, int mode)
	{
		try
		{
			if(!valid)
				return;
			int channelCount = model.getChannelCount();

			// Nothing to add in plan view
			if(mode == ViewMode.PLAN)
				return;
			
			// Insure min/max
			for(int c = 0; c < channelCount; c++)
			{
				yAxis.include(minValues[c]);
				yAxis.include(maxValues[c]);
			}
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}

	/** the order in which a map draws a section's line: over the points */
	public static final int LAYER_ORDER = 100;
	public static final int drawOrder = LAYER_ORDER;

	public void compute(ChartModel model, double startX, double startY, double endX, double endY, boolean square, double ellipseWidth)
	{
		buildSurface(model, startX, startY, endX, endY, square, ellipseWidth);
	}

	/** the section of the model opened last along the line */
	public void update(double startX, double startY, double endX, double endY, boolean square, double ellipseWidth)
	{
		buildSurface(ChartModel.getLastOpened(), startX, startY, endX, endY, square, ellipseWidth);
	}
}
