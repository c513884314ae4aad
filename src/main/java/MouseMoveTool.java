/**
 * Records the pointer on each mouse-move event, keeping screen coordinates and their world
 * equivalents from the event's view, then notifies listeners; drawing and reset do nothing.
 */
public class MouseMoveTool extends Tool
{
  public int mouseX;
  public int mouseY;
  public double worldX;
  public double worldY;

  @Override
  public void handleEvent(MouseEventInfo info)
  {
    try
    {
      if (info.type != EventType2.MouseMoved)
        return;
      mouseX = info.x;
      mouseY = info.y;
      worldX = info.view.toWorldX(mouseX);
      worldY = info.view.toWorldY(mouseY);
      // Fired only after all four fields are set, so listeners read a consistent position.
      fireChanged(this, null);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  @Override
  public void draw(LinePainter painter)
  {
  }

  @Override
  public void reset()
  {
  }

}
