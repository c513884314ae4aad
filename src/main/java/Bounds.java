// Rectangular bounds with a source id and a validity flag
public class Bounds
{
  public double left;
  public double top;
  public double right;
  public double bottom;

  // Source of these bounds
  public int sourceId = -9999;

  // Do these bounds hold valid data?
  public boolean valid = false;

  final Object owner;

  public Bounds()
  {
    // No owner; the edges stay 0 and valid stays false until set.
    this.owner = null;
  }

  public Bounds(Object chart, double left, double top, double right, double bottom)
  {
    this.owner = chart;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}
