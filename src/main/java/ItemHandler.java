/**
 * Callback that receives an item, its index and a merge flag.
 */
public interface ItemHandler {
  public abstract void handle(Item item, int index, boolean mergeFlag);
}
