/**
 * Accumulates weighted sums for a straight-line least-squares fit of y against x. addSample adds
 * each point with its weight floored at 0.001, and solve turns the sums into slope b and intercept
 * c, storing rate = 1000/b and offset = c. For example, the points (0,0) and (1,2) at weight 1
 * give a = -1, b = 2 and c = 0, so rate = 500. When all x values are equal, the determinant falls
 * below 0.0001, solved stays false, and rate and offset keep their previous values.
 */
public class RegressionSums
{
        public RegressionSums()
        {
                centerRange = 0;

                centerAngle = 0;

                sumW = 0;

                sumWx = 0;

                sumWxx = 0;

                sumWxy = 0;

                sumWy = 0;

                solved = false;

                rate = 1000;

                offset = 0;
        }

        public void addSample(double x, double y, double w)
        {
                double adjustedWeight = Math.max(w, 0.001);

                sumW += adjustedWeight;

                sumWx += (adjustedWeight * x);

                sumWxx += (adjustedWeight * x * x);

                sumWxy += (adjustedWeight * x * y);

                sumWy += (adjustedWeight * y);
        }

        public void solve()
        {
                try
                {
                        solved = false;

                        double a = (sumWx * sumWx) - (sumW * sumWxx);

                        if (Math.abs(a) < 0.0001) return;

                        double b = ((sumWy * sumWx) - (sumW * sumWxy)) / a;

                        double c = ((sumWx * sumWxy) - (sumWy * sumWxx)) / a;

                        rate = 1000.0 / b;

                        offset = c;

                        solved = true;
                }
                catch (Exception ex)
                {
                        ErrorLog.log(ex);

                        solved = false;
                }
        }

        public double centerRange;
        public double centerAngle;
        public double sumW;
        public double sumWx;
        public double sumWxx;
        public double sumWxy;
        public double sumWy;
        public boolean solved;
        public double rate;
        public double offset;
}
