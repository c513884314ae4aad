/** EventBus under the name that the kriging widget calls it by. */
public class EventManager extends EventBus
{
}
