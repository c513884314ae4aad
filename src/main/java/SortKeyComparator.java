/*
 * Orders FixedWidthRecord entries by name, then by unit when the names match. If a comparison
 * throws, such as on a null name, the error is logged and both count as equal.
 */
import java.util.Comparator;

////////////////////////////////////////
public class SortKeyComparator
implements Comparator<FixedWidthRecord>
{
    @Override
    public int compare(FixedWidthRecord left, FixedWidthRecord right)
    {
        try {
            if (left.name.equals(right.name))
            {
                return left.unit.compareTo(right.unit);
            }

            return left.name.compareTo(right.name);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
	    return 0;
    }
}
