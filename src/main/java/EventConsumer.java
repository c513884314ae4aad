/**
 * Callback type that receives each Event handed to its accept method.
 */
public interface EventConsumer
{
    public void accept(Event e);
}
