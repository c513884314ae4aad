/**
 * Callback that receives an object together with an int code and the
 * x, y coordinates belonging to it.
 */
public interface Handler2 {
	public void handle(SceneObject o, int button, double x, double y);
}
