/*
 * Orders FixedWidthRecord values by ascending sequence; equal sequences compare as 0.
 */
import java.util.Comparator;

public class ValueComparator implements Comparator<FixedWidthRecord>
{
    @Override
    public int compare(FixedWidthRecord a, FixedWidthRecord b)
    {
        try
        {
        	if(a.sequence == b.sequence)
        		return 0;
        	else if(a.sequence >= b.sequence)
        		return 1;
        	else
        		return -1;
        }
        catch(Exception ee)
        {
            // Any exception, such as one from a null argument, is reported and the pair is treated
            // as equal.
            ErrorLog.report(ee);
        }
        return 0;
    }
}
