/////////////////////////////////////////////////////////
// A range of values with its step and the list of values.
public class ValueSet
{
  public double lower;
  public double upper;
  public double step;
  public double[] values;

  final Owner2 owner;

  public ValueSet(Owner2 conf)
  {
    this.owner = conf;
  }
}
