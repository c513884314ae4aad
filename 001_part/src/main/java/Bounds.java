public class Bounds
{
  public double left;
  public double top;
  public double right;
  public double bottom;
  final Chart owner;

  public Bounds(Chart chart, double left, double top, double right, double bottom)
  {
    this.owner = chart;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}
