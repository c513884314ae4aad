/**
 * Counts steps upward from zero against a limit that increment never checks.
 */
public class StepCounter {
  public int count;
  public int limit;
  final ContourLayerTask owner;

  public StepCounter(ContourLayerTask owner0, int _limit) {
    owner = owner0;
    count = 0;
    limit = _limit;
  }
  public void increment() {
    ++count;
  }
}
