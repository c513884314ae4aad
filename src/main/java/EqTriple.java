/**
 * Holds three ChannelRef slots that start null, are set together by the constructor and are reset
 * together by clear().
 */
public class EqTriple
{
    public ChannelRef first = null;
    public ChannelRef second = null;
    public ChannelRef third = null;

    public void clear()
    {
        first = null;
        second = null;
        third = null;
    }

    public EqTriple(ChannelRef first, ChannelRef second, ChannelRef third)
    {
	    this.first = first;
	    this.second = second;
	    this.third = third;
    }
}
