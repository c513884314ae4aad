/*
 * Orders candidates by the long in column primaryIndex of their rows, then by the long in column
 * secondaryIndex; both indexes default to column zero. If either lookup fails, the failure is
 * reported and the pair compares as equal.
 */
import java.util.Comparator;

public class RecordComparator implements Comparator<Candidate> {
	@Override public int compare (Candidate a, Candidate b) {
		try {
			long af = a.getRow().getLong(primaryIndex);
			long bf = b.getRow().getLong(primaryIndex);
			if (af > bf)
				return 1;
			else if (af < bf)
				return -1;
			af = a.getRow().getLong(secondaryIndex);
			bf = b.getRow().getLong(secondaryIndex);
			if (af > bf)
				return 1;
			else if (af < bf)
				return -1;
			return 0;
			}
		catch (Exception e) {
			ErrorLog.report(e);
			}
		return 0;
		}
	public int primaryIndex = 0;
	public int secondaryIndex = 0;
	}
