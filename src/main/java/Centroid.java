/**
 * Holds a weighted 2-D point that absorbs further points as a running mean and can be projected
 * onto a line through a center, storing the foot point, signed offset and perpendicular distance.
 */
public class Centroid {

  public static boolean enabled;

  public double x;
  public double y;
  public double weight;
  public double count;
  public double projX;
  public double projY;
  public double projection;
  public double projDistance;

  public Centroid(double x, double y, double weight) {
    this.x = x;
    this.y = y;
    this.weight = weight;
    count = 1;
  }

  @Override
  public Centroid clone() {
    // The copy starts with count 1 and blank projection fields.
    return new Centroid(x, y, weight);
  }

  public boolean isWithin(double x0, double y0, double radius) {
    double dx = x0 - x, dy = y0 - y;
    // The tiny offset keeps sqrt off an exact zero.
    return Math.sqrt(1e-80 + dx * dx + dy * dy) < radius;
  }
  /**
   * Running mean: with count 1 and x 2, adding x0 4 gives x 3 and count 2.
   */
  public void add(double x0, double y0, double weight0) {
    x = (count * x + x0) / (count+1);
    y = (count * y + y0) / (count+1);
    weight = (count * weight + weight0) / (count+1);
    ++count;
  }

  public void project(double centerX, double centerY, double directionX, double directionY) throws Exception {
	// Do projection.
	  try {
		  double dx = x - centerX, dy = y - centerY;
		  projection = dx * directionX + dy * directionY;
		  // This is the perpendicular foot only when the direction has unit length.
		  projX = centerX + directionX * projection;
		  projY = centerY + directionY * projection;
		  dx = projX - x;
		  dy = projY - y;
		  projDistance = Math.sqrt(1e-60 + dx * dx + dy * dy);
	  } catch (Exception e) {
		  ErrorLog.log(e);
		  throw e;
	  }
  }
}
