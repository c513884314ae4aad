/*
 * Orders candidates ascending by the int at the primary record column, falling back to the
 * secondary column on ties.
 */
import java.util.Comparator;

public class TwoKeyComparator implements Comparator<Candidate> {
    public int primaryColumn; public int secondaryColumn; @Override public int compare(Candidate a, Candidate b) { try { int u = a.getRecord().getInt(primaryColumn);
            int v = b.getRecord().getInt(primaryColumn); if (u>v) return 1; else if (u<v) return -1; else { u = a.getRecord().getInt(secondaryColumn);
            // Ties on both keys, and reported exceptions, give 0.
            v = b.getRecord().getInt(secondaryColumn); if (u>v) return 1; if (u<v) return -1; } return 0;
        } catch (Exception e) { ErrorLog.report(e); } return 0; } }
