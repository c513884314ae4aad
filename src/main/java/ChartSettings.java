/**
 * Public size and scale fields, plus two class-wide static integers.
 */
public class ChartSettings {
    public int width;
    public int height;
    public int depth;
    public float scaleX;
    public float scaleY;
	
    public static int instanceCount;	
    public static int flowState;
}
