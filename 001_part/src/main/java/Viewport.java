public class Viewport
{
  public int width;
  public int height;
  public double scaleX;
  public double scaleY;
}
