/**
 * Ordinary kriging (KrigingInterpolator's) with a variogram fitted to the samples as they are set: no nugget,
 * the sill their variance, and the range whose model lies nearest the half squared differences of the sample
 * pairs (least squares over 40 ranges up to the longest pair). The model is spherical: no covariance beyond
 * the range.
 */
public class SphericalInterpolator extends KrigingInterpolator
{
    @Override
    public void setSamples(double[] xs, double[] ys, double[] values)
    {
        super.setSamples(xs, ys, values);
        fitVariogram();
    }

    public void fitVariogram()
    {
        try
        {
            if(xs == null || xs.length < 2) return;
            int count = xs.length;
            double mean = 0.0, variance = 0.0, longest = 0.0;
            for(double value : values) mean += value / count;
            for(double value : values) variance += (value - mean) * (value - mean) / count;
            double[] distances = new double[count * (count - 1) / 2];
            double[] halfSquares = new double[distances.length];
            int pair = 0;
            for(int i = 0; i < count; i++)
            for(int j = i + 1; j < count; j++, pair++)
            {
                distances[pair] = Math.hypot(xs[i] - xs[j], ys[i] - ys[j]);
                halfSquares[pair] = 0.5 * (values[i] - values[j]) * (values[i] - values[j]);
                longest = Math.max(longest, distances[pair]);
            }
            // The floor keeps the sill positive when all values are equal.
            sill = Math.max(variance, 1e-12);
            double bestError = Double.MAX_VALUE, bestRange = longest;
            for(int step = 1; step <= 40 && longest > 0; step++)
            {
                range = longest * step / 40;
                double error = 0.0;
                for(int p = 0; p < distances.length; p++)
                {
                    // The model semivariogram is sill minus covariance, since there is no nugget;
                    // it is fitted against half the squared difference of each pair.
                    double misfit = sill - covariance(distances[p]) - halfSquares[p];
                    error += misfit * misfit;
                }
                if(error < bestError)
                {
                    bestError = error;
                    bestRange = range;
                }
            }
            // A floor on the range keeps the division in covariance finite when every sample sits
            // at one point and the search loop never runs.
            setVariogram(0.0, sill, Math.max(bestRange, 1e-9));
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
        }
    }

    @Override
    protected double covariance(double distance)
    {
        double h = distance / range;
        // For example, at half the range this gives 1 - 0.75 + 0.0625 = 0.3125 of the sill.
        return h >= 1.0 ? 0.0 : sill * (1.0 - 1.5 * h + 0.5 * h * h * h);
    }
}
