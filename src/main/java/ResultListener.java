/**
 * Callback that receives a label and two points for each reported result.
 */
public abstract interface ResultListener
{
  public abstract void onResult(String label, Point2 first, Point2 second);
}
