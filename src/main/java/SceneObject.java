/** The object of a scene that a Handler2 is handed; its contents lie outside the first commit. */
public class SceneObject
{
}
