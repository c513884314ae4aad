/**
 * Holds four text labels belonging to the ChartView given at construction.
 */
public class ChartLabels {
    String title;
    String subtitle;
    String caption;
    String footer;

    final ChartView parent;

    protected ChartLabels(ChartView _parent) {
        parent = _parent;
    }
}
