/**
 * Contract for a drawable layer: a per-pass dirty flag and priority, drawing, and widening of
 * shared axis bounds and value range.
 */
public interface RenderableLayer
{
    public boolean isDirty(int passIndex);
    public int getPriority(int passIndex);


    public void draw(LinePainter painter, int passIndex);
    public void expandRange(Axis range, int passIndex);
    public void expandBounds(Axis x, Axis y, int passIndex);

}
