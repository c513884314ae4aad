/** EventBus under the name that the project panel calls it by. */
public class ProjectEvents extends EventBus
{
}
