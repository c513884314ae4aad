/**
 * Divides the half-plane of angles 0 to pi, and ranges up to maxRange, into cells of regression
 * sums, then spreads each weighted sample over neighbouring cells. The constructor fixes the bin
 * counts and cell centres; accumulate relies on them, so the cells must be built before any sample
 * arrives.
 */
public class PolarGrid {

  public PolarGrid(Placeholder owner,
         double radialRange, double radialStep, int angularBins) {

    boolean singleStep = RunFlags.singleStep;
    this.owner = owner;

    try {
      // The grid has at least 10 angle bins over pi, and its ranges cover at least ten radial
      // steps. Example: range 1000 with step 10 gives 100 bins, which are capped to 50 with the
      // step widened to 20.
      this.angleBins = Math.max(angularBins, 10);
      this.angleStep = Math.PI / this.angleBins;

      this.radialStep = Math.max(radialStep, 10.0);
      this.maxRange = Math.max(radialRange, 10 * this.radialStep);

      this.radialBins = (int) (this.maxRange / this.radialStep);
      if (this.radialBins > 50) {
        this.radialBins = 50;
        this.radialStep = this.maxRange / (double) this.radialBins;
      }

      cells = new RegressionSums[ this.angleBins ][ this.radialBins ];

      for (int i = 0; i < this.angleBins; i++) {
        for (int j = 0; j < this.radialBins; j++) {
          cells[i][j] = new RegressionSums();
          cells[i][j].centerAngle =
              i * this.angleStep + 0.5 * this.angleStep;

          cells[i][j].centerRange =
              j * this.radialStep + 0.5 * this.radialStep;

          if (singleStep) break;
        }
        if (singleStep) return;
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

//=========================================================================

  /**
   * Adds a weighted sample to the cells around the given range and
   * angle, weighting each cell by its distance in range and angle.
   */
  public void accumulate(
      double range, double angle, double value, double weight) {
    boolean singleStep = RunFlags.singleStep;
    try {
      double clampedRange = Math.max(range, 0.001);
      int range_bin = (int) (clampedRange / radialStep);

      double adjusted_angle = angle;
      while (adjusted_angle < 0.0) {
        adjusted_angle += Math.PI;
        if (singleStep) break;
      }
      while (adjusted_angle > Math.PI) {
        adjusted_angle -= Math.PI;
        if (singleStep) break;
      }

      int angle_bin = (int) (adjusted_angle / angleStep);

      // When the range lies more than two rings beyond the last bin, min_ring exceeds max_ring and
      // no ring receives the sample.
      int min_ring = Math.max(0, range_bin - 2);
      int max_ring = Math.min(radialBins - 1, range_bin + 2);

      for (int j = angle_bin - 1; j <= angle_bin + 1; j++) {
        int s = j;
        // Angle bins wrap, so the neighbour of bin 0 is the last bin; because cos squared repeats
        // every pi, the angle factor stays right across the wrap.
        if (s < 0) s += angleBins;
        if (s >= angleBins) s -= angleBins;

        for (int t = min_ring; t <= max_ring; t++) {
          double range_diff = Math.abs(clampedRange - cells[s][t].centerRange);
          // A sample at a cell's own centre gets factor 1; one radial step away the factor is
          // (1/2)^2 = 0.25.
          double range_factor = radialStep / (radialStep + range_diff);
          range_factor = range_factor * range_factor;

          double ang_diff = adjusted_angle - cells[s][t].centerAngle;
          double angle_factor = Math.cos(ang_diff);
          angle_factor = angle_factor * angle_factor;

          double factor = weight * angle_factor * range_factor;

          cells[s][t].addSample(clampedRange, value, factor);

          if (singleStep) break;
        }
        if (singleStep) return;
      }
      return;
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

  final Placeholder owner;

  public RegressionSums[][] cells;
  public int angleBins, radialBins;
  public double radialStep, angleStep, maxRange, angleStart, rangeStart;
}
