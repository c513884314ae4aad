import Jama.Matrix;

import java.awt.Color;
import java.awt.Graphics2D;

public class KrigingInterpolator implements RenderableLayer
{
    protected double[] xs;
    protected double[] ys;
    protected double[] values;
    protected Matrix covariance;
    protected Matrix inverseCovariance;
    protected double range, nugget, sill;

    protected double originX, originY;
    protected double cellSize;
    protected double[][] surface = null;
    protected Axis valueRange = new Axis();

    /**
     * Sized count + 1 by setVariogram and overwritten by each predictAt.
     */
    protected Matrix kernelVector; // works like a buffer during computations
    protected boolean dirty = true;


    // Builds an interpolation grid around the data points, aiming
    // to observe a given spatial margin around them
    public void fitGridToPoints(double margin, double cellSize)
    {
        try
        {
            surface = null;
            double minX = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
    
            // Each point widens the box by margin on all sides; xs must be set.
            for(int i = 0; i < xs.length; i++)
            {
                minX = Math.min(minX, xs[i] - margin);
                maxX = Math.max(maxX, xs[i] + margin);
    
                minY = Math.min(minY, ys[i] - margin);
                maxY = Math.max(maxY, ys[i] + margin);
            }
            buildGrid(minX, minY, maxX, maxY, cellSize);
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
        }
    }


    // Resets the surface and then builds a new one,
    // over the selected area and cell size.
    public void buildGrid(double minX, double minY,
        double maxX, double maxY, double cellSize)
    {
        try
        {
            dirty = true;
            valueRange.reset();
            surface = null;
            this.cellSize = cellSize;
    
            // Verify preconditions
            if(xs == null) return;
            // At least two samples are needed; otherwise surface stays null and no grid is drawn.
            if(xs.length < 2) return;
            // E.g. minX 0, maxX 10, cellSize 3 gives 1 + 3 = 4 columns at 0, 3, 6 and 9.
            int xCells = 1 + (int)((maxX - minX)/cellSize);
            int yCells = 1 + (int)((maxY - minY)/cellSize);

            // Initialize the grid here
            originX = minX;
            originY = minY;
            // setVariogram must have run after the latest setSamples, since predictAt needs
            // matrices sized to the current sample count.
            surface = new double[xCells][yCells];
            for(int xi = 0; xi < xCells; xi++)
            for(int yi = 0; yi < yCells; yi++)
            {
                // Populate the grid
                double x = originX + xi * this.cellSize;
                double y = originY + yi * this.cellSize;
                surface[xi][yi] = predictAt(x, y);

                // Update the range of predicted values
                valueRange.include(surface[xi][yi]);
            }
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
        }
    }


    public void setSamples(double[] xs, double[] ys, double[] values)
    {
        try
        {
            // Neither the matrices nor the surface are rebuilt here; call setVariogram and then
            // buildGrid.
            dirty = true;
            if(xs == null)
            {
                // Erase all data points
                this.xs = null;
                this.ys = null;
                this.values = null;
                return;
            }
            // The arrays are copied; ys and values must hold at least xs.length entries.
            this.xs = new double[xs.length];
            this.ys = new double[xs.length];
            this.values = new double[xs.length];
            System.arraycopy(xs, 0, this.xs, 0, xs.length);
            System.arraycopy(ys, 0, this.ys, 0, xs.length);
            System.arraycopy(values, 0, this.values, 0, xs.length);
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
        }
    }


    // This sets the spatial covariance model
    // that is used afterwards for interpolation
    public void setVariogram(double nugget, double sill, double range)
    {
        try
        {
            // Remember the model
            this.sill = sill;
            this.nugget = nugget;
            this.range = range;

            // Construct kriging system matrix
            int count = xs.length;
            double[][] matrix = new double[count + 1][count + 1];
            for(int i = 0; i < count; i++)
            for(int j = 0; j < count; j++)
            {
                // Only the diagonal adds the nugget; off the diagonal the covariance holds sill
                // alone at distance zero.
                if(i == j) matrix[i][j] = sill + nugget;
                else
                {
                    final double NEAR_ZERO = 0.00000000000000000001;
                    double dx = xs[i] - xs[j];
                    double dy = ys[i] - ys[j];
                    // The 1e-20 term keeps the square root argument above zero and is negligible
                    // for distinct points.
                    double distance = Math.sqrt(NEAR_ZERO + dx * dx + dy * dy);
                    matrix[i][j] = covariance(distance);
                }
            }

            // Add unbiasedness constraint to the matrix
            for(int i = 0; i < count; i++)
            {
                // A row and column of ones with a zero corner force the weights to sum to 1.
                matrix[i][count] = 1.0;
                matrix[count][i] = 1.0;
            }
            matrix[count][count] = 0.0;

            // Create covariance matrix from it
            covariance = new Matrix(matrix);
            // With nugget 0, two samples at the same position give equal rows; inverse then throws
            // and the exception is logged.
            inverseCovariance = covariance.inverse();

            // Initialize the auxiliary vector
            kernelVector = new Matrix(count + 1, 1);
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
        }
    }


    public double predictAt(double x, double y)
    {
        try
        {
            int count = xs.length;
            double[][] kernel = kernelVector.getArray();
            for(int i = 0; i < count; i++)
            {
                // Compute the spatial distance from the predicted location
                final double NEAR_ZERO = 0.00000000000000000001;
                double dx = x - xs[i];
                double dy = y - ys[i];
                double distance = Math.sqrt(NEAR_ZERO + dx * dx + dy * dy);
                kernel[i][0] = covariance(distance);
            }
            // This is the constraint in the matrix that fulfills
            // "the weights must sum to 100%"
            kernel[count][0] = 1.0;
            // The last entry of weights is the constraint multiplier and is left out of the sum
            // below.
            double[][] weights = inverseCovariance.times(kernelVector).getArray();

            // Now compute the sum
            double sum = 0.0;
            for(int i = 0; i < count; i++)
            {
                sum += values[i] * weights[i][0];
            }
            return sum;
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
            // A failed prediction yields 0.0, which enters the surface and valueRange like any
            // other value.
            return 0.0;
        }
    }

    @Override
    public boolean isDirty(int passIndex)
    {
        // Stays true until a draw runs to its end.
        return dirty;
    }

    @Override
    public int getPriority(int passIndex)
    {
        return 0;
    }


    @Override
    public void draw(LinePainter painter, int passIndex)
    {
        try
        {
            dirty = true;
            if(xs == null) return; // we don't have any data!
            // Only pass 0 paints.
            if(painter.pass != 0) return;
            ColorScale model = painter.model;
            ViewTransform2 viewport = painter.viewport;
            Graphics2D g = painter.graphics;
            double scaleX = viewport.getScaleX();
            double ofsX = viewport.getOffsetX();
            double scaleY = viewport.getScaleY();
            double ofsY = viewport.getOffsetY();
    
            // Draw the surface grid with given color
            if(surface != null)
            {
                // Compute the size of each cell
                int size = 1 + (int)(cellSize * scaleX);
                int half = size/2;
                for(int xi = 0; xi < surface.length; xi++)
                for(int yi = 0; yi < surface[0].length; yi++)
                {
                    double x = originX + xi * cellSize;
                    double y = originY + yi * cellSize;
                    // Each square is centred on its grid node.
                    int px = (int)(scaleX * x + ofsX);
                    int py = (int)(scaleY * y + ofsY);
                    g.setColor(model.colorFor(surface[xi][yi]));
                    g.fillRect(px - half, py - half, size, size);
                }
            }
    
            // Draw the data points
            g.setColor(Color.black);
            for(int i = 0; i < xs.length; i++)
            {
                // A 14-pixel circle centred on each sample.
                g.drawOval(
                    (int)(scaleX * this.xs[i] + ofsX) - 7,
                    (int)(scaleY * this.ys[i] + ofsY) - 7,
                    14, 14);
            }

            dirty = false;
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
        }
    }


    @Override
    public void expandBounds(Axis x, Axis y, int pass)
    {
        try
        {
            if(xs == null) return; // no data, nothing to do!
            if(surface == null)
            {
                // Just look at the axes of points
                for(int i = 0; i < xs.length; i++)
                {
                    x.include(xs[i]);
                    y.include(ys[i]);
                }
                return;
            }

            // Consider the bounding box of the grid
            x.include(originX);
            // The box reaches one cell beyond the last node.
            x.include(originX + surface.length * cellSize);
            y.include(originY);
            y.include(originY + surface[0].length * cellSize);
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
        }
    }


    @Override
    public void expandRange(Axis sum, int pass)
    {
        try
        {
            // A value range exists only after buildGrid has filled a surface.
            if(surface == null) return; // no data, nothing to do
            sum.merge(valueRange);
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
        }
    }

    /** the covariance of two values at the distance: exponential, falling to 5% of the sill at the range */
    protected double covariance(double distance)
    {
        // At distance 0 this equals the sill.
        return sill * Math.exp(-3.0 * distance/range);
    }
}
