/*
 * Orders candidates ascending by the double at one column of their records; any exception is
 * reported and the pair compares equal.
 */
import java.util.Comparator;

public class SingleKeyComparator implements Comparator<Candidate> {
    public int column; @Override public int compare(Candidate a, Candidate b) { try { double u = a.getRecord().getDouble(column);
            double v = b.getRecord().getDouble(column); if (u>v) return 1; if (u<v) return -1; return 0;
        } catch (Exception e) { ErrorLog.report(e); } return 0; } }
