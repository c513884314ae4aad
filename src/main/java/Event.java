/** The event that an EventConsumer takes; its contents lie outside the first commit. */
public class Event
{
}
