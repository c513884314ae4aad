//////////////////////
// Holds a start and end value
public class TimeSpan
{
    public long start = 0;
    public long end = 0;

    public TimeSpan(long start, long end)
    {
        this.start = start;
        this.end = end;
    }
}
