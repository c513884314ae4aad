/** A pair of float values owned by a containing Box. */
public class Vector2 {

	protected Vector2(Box parent) {
		this.parent = parent;
		}
		
	public float x;
	public float y;
	
	final Box parent;
	}
