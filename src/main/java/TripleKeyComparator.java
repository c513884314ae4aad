/*
 * Compares KeyedPoint values field by field for sorting; an exception during comparison, such as
 * one raised on a null argument, is logged.
 */
import java.util.Comparator;

// Orders points by primary, then secondary, then tertiary key.
public class TripleKeyComparator implements Comparator<KeyedPoint>
{

	@Override
	public int compare(KeyedPoint a, KeyedPoint b)
	{
		try
		{
			if (a.primary < b.primary)
			{
				return -1;
			} else if (a.primary > b.primary)
			{
				return 1;
			} else if (a.secondary < b.secondary)
			{
				return -1;
			} else if (a.secondary > b.secondary)
			{
				return 1;
			} else if (a.tertiary < b.tertiary)
			{
				return -1;
			} else if (a.tertiary > b.tertiary)
			{
				return 1;
			} else
			{
				return 0;
			}
		} catch (Exception e)
		{
			ErrorLog.log(e);
		}
		// Reached only after a logged exception, which reports the two points as equal.
		return 0;
	}
}
