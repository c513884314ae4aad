import java.util.Comparator;

public class MeasureComparator implements Comparator<ChartSettings> {
    @Override
    public int compare(ChartSettings paramProfileChart1, ChartSettings paramProfileChart2) {
        try {
            if (paramProfileChart1.scaleX < paramProfileChart2.scaleX) return -1;
            if (paramProfileChart1.scaleX > paramProfileChart2.scaleX) return 1;
            return 0;
        }
        catch (Exception localException1) {
            ErrorLog.log(localException1);
        }
        return 0;
    }
}
