/*
 * Orders ChartSettings ascending by scaleX; any exception, such as one from a null argument, is
 * logged and the pair is treated as equal.
 */
import java.util.Comparator;

public class MeasureComparator implements Comparator<ChartSettings> {
    @Override
    public int compare(ChartSettings a, ChartSettings b) {
        try {
            if (a.scaleX < b.scaleX) return -1;
            if (a.scaleX > b.scaleX) return 1;
            return 0;
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
        return 0;
    }
}
