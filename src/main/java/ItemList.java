/*
 * Keeps a list of ChartSettings and a one-cell grid, and sorts the list in place with a
 * MeasureComparator, reporting rather than throwing any sort failure.
 */
import java.util.ArrayList;
import java.util.Collections;

public class ItemList
{
  protected ChartSettings[][][] grid = new ChartSettings[1][1][1];
  protected ArrayList<ChartSettings> items = new ArrayList();
  protected MeasureComparator comparator = new MeasureComparator();

  public ItemList()
  {
    int flowState = ChartSettings.flowState;
    if (flowState != 0) {
      SharedState.counter++;
    }
  }

  protected void sortItems()
  {
    try {
      // Collections.sort is stable, so items the comparator ranks equal keep their insertion
      // order.
      Collections.sort(this.items, this.comparator);
    }
    catch (Exception e) {
      ErrorLog.report(e);
    }
  }
}
