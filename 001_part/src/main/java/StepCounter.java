public class StepCounter {
  public int count;
  public int limit;
  final CounterOwner owner;

  public StepCounter(CounterOwner owner0, int _limit) {
    owner = owner0;
    count = 0;
    limit = _limit;
  }
  public void increment() {
    ++count;
  }
}
