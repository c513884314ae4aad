/**
 * Plain field holder for a channel: enable flag, threshold, name, range, unit, steps, curve.
 */
public class ChannelSettings
{
  public boolean enabled = false;
  public double threshold;
  public String name;
  public double minValue;
  public double maxValue;
  public String unit;
  public int steps;
  public boolean inverted;
  public DataTable curve;
}
