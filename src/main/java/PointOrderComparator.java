/*
 * Orders DataRecords ascending by indexA, breaking ties by indexB. Any exception, such as one from
 * a null record, is logged and the pair is treated as equal.
 */
import java.util.Comparator;

public class PointOrderComparator implements Comparator<DataRecord>
{
    @Override
    public int compare(DataRecord r1, DataRecord r2)
    {
        try
        {
            if(r1.indexA > r2.indexA) return 1;
            if(r1.indexA < r2.indexA) return -1;
            if(r1.indexB > r2.indexB) return 1;
            if(r1.indexB < r2.indexB) return -1;
            return 0;
        }
        catch(Exception e)
        {
            ErrorLog.record(e);
            return 0;
        }
    }
}
