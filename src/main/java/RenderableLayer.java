public interface RenderableLayer
{
    public boolean isDirty(int passIndex);
    public int getPriority(int passIndex);


    public void draw(LinePainter painter, int passIndex);
    public void expandRange(Axis sum, int passIndex);
    public void expandBounds(Axis sumX, Axis sumY, int passIndex);

}
