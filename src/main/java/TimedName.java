// name paired with a time value
public class TimedName
{
  public String name = "";
  public long timestamp = 0;

  public TimedName(String name0, long timestamp0)
  {
    name = name0;
    timestamp = timestamp0;
  }

}
