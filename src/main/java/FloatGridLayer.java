/*
 * Keeps its own copy of a float grid and draws each in-range cell as a filled rectangle coloured
 * by the painter's ColorScale. It also reports the grid's value range and data extent to axes. The
 * constructor scans the values once for min and max, and expandRange reuses them unless rangeDirty
 * is set. Grid row index runs along x and column index along y, with cell (0,0) centred on the
 * origin.
 */
import java.awt.Graphics2D;

// Draws a float[][] grid with a ColorScale.

// render grid
public class FloatGridLayer implements RenderableLayer
{
  protected float[][] grid;

  // newly loaded data must be scanned for min and max values to set color range
  protected float maxValue = -Float.MAX_VALUE;
  protected float minValue = Float.MAX_VALUE;

  // dirty bit
  protected boolean rangeDirty = true;

  protected int rows;
  protected int cols;

  // baselined geometry
  protected double offsetX = 0.0;
  protected double offsetY = 0.0;
  protected double cellWidth = 1.0;
  protected double cellHeight = 1.0;

  public boolean visible = true;

  /**
   * Needs a non-empty grid0 whose rows are at least as long as the first. An empty array fails on
   * grid0[0], and the exception is logged and then rethrown. When Flags.loopBreakFlag is nonzero,
   * each loop stops after its first pass.
   */
  public FloatGridLayer(float[][] grid0) throws Exception
  {
    //--
    int loopGuard = Flags.loopBreakFlag;

    try
    {
      // copy the grid
      rows = grid0.length;
      cols = grid0[0].length;

      grid = new float[rows][cols];

      for (int x = 0; x < rows; x++)
      {
        for (int y = 0; y < cols; y++)
        {
          grid[x][y] = grid0[x][y];

          maxValue = Math.max(maxValue, grid[x][y]);
          minValue = Math.min(minValue, grid[x][y]);

          if (loopGuard != 0)
          {
            break;
          }
        }

        if (loopGuard != 0)
        {
          break;
        }
      }

      // The copy has already set the range, so expandRange can skip its rescan.
      rangeDirty = false;
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);

      throw ex;
    }

  }

  public void setCellSize(double width, double height)
  {
    cellWidth = width;
    cellHeight = height;
  }

  public void setOrigin(double x, double y)
  {
    offsetX = x;
    offsetY = y;
  }

  /**
   * Reports a redraw need whenever the layer is visible, whatever the pass.
   */
  @Override
  public boolean isDirty(int pass)
  {
    return visible;
  }

  @Override
  public int getPriority(int pass)
  {
    return 0;
  }

  @Override
  public void draw(LinePainter painter, int pass)
  {
    //--
    int loopGuard = Flags.loopBreakFlag;

    try
    {
      // only drawn when pass is zero
      if (painter.pass != 0)
      {
        return;
      }

      // skip if grid is not ready
      if (grid == null)
      {
        return;
      }

      ColorScale model = painter.model;

      ViewTransform2 viewport = painter.viewport;

      Graphics2D g2d = painter.graphics;

      double scalarX = viewport.getScaleX();
      // These locals shadow the offset fields, so the grid's own origin is read through this
      // below.
      double offsetX = viewport.getOffsetX();

      double scalarY = viewport.getScaleY();
      double offsetY = viewport.getOffsetY();

      // Rounds the cell size to pixels and adds one, or two vertically, so that neighbours placed
      // by truncated positions overlap instead of leaving gaps. Math.abs is used because scaleY
      // may be negative. For example, cellWidth 1 and scaleX 10 give 1 + 10 = 11.
      int pixelCellWidth = 1 + (int)(0.5 + cellWidth * scalarX);
      int pixelCellHeight = 2 + (int)Math.abs(0.5 + cellHeight * scalarY);

      for (int row = 0; row < rows; row++)
      {
        for (int col = 0; col < cols; col++)
        {
          // These are the cell's left and upper data edges. With origin 0 and cellWidth 2, row 3
          // is centred at 6, so x = -1 + 6 = 5.
          double x = this.offsetX - 0.5 * cellWidth + row * cellWidth;
          double y = this.offsetY + 0.5 * cellHeight + col * cellHeight;

          int pixelX = (int)(offsetX + scalarX * x);
          int pixelY = (int)(offsetY + scalarY * y);

          try
          {
            // skip if value is out of range
            if (model.inRange(grid[row][col]))
            {
              g2d.setColor(model.getColor(grid[row][col]));

              g2d.fillRect(pixelX, pixelY, pixelCellWidth, pixelCellHeight);
            }
          }
          catch (Exception ex)
          {
            throw ex;
          }

          if (loopGuard != 0)
          {
            break;
          }
        }

        if (loopGuard != 0)
        {
          break;
        }
      }

    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }

  }

  @Override
  public void expandRange(Axis axis, int pass)
  {
    //--
    int loopGuard = Flags.loopBreakFlag;

    try
    {
      // Rescans only when flagged; otherwise the cached min and max are reused.
      if (rangeDirty)
      {
        maxValue = -Float.MAX_VALUE;
        minValue = Float.MAX_VALUE;

        for (int row = 0; row < rows; row++)
        {
          for (int col = 0; col < cols; col++)
          {
            maxValue = Math.max(maxValue, grid[row][col]);
            minValue = Math.min(minValue, grid[row][col]);

            if (loopGuard != 0)
            {
              break;
            }
          }

          if (loopGuard != 0)
          {
            break;
          }
        }

        rangeDirty = false;
      }

      axis.include(maxValue);
      axis.include(minValue);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }

  }

  @Override
  public void expandBounds(Axis horizontalAxis, Axis verticalAxis, int pass)
  {
    try
    {
          // skip if grid is not ready
        if (grid == null)
        {
          return;
        }

        // Covers the outer cell edges: with origin 0, cellWidth 1 and 4 rows, the span is -0.5 to
        // 3.5.
        horizontalAxis.include(offsetX - 0.5 * cellWidth);
        horizontalAxis.include(offsetX + 0.5 * cellWidth + (rows - 1) * cellWidth);

        verticalAxis.include(offsetY - 0.5 * cellHeight);
        verticalAxis.include(offsetY + 0.5 * cellHeight + (cols - 1) * cellHeight);

    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }

  }

}
