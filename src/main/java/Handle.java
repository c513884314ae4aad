/*
 * Records one mouse press of a chosen button: it stores the screen position, its world coordinates
 * and the modifier keys in public fields, then fires an event for listeners to read.
 */
import java.awt.event.MouseEvent;

public class Handle extends Tool
{

  public int button=MouseEvent.BUTTON1; // click button
  public int mouseX,mouseY;
  public double worldX,worldY;
  public boolean shiftDown,altDown,ctrlDown;

  public Handle(int button)
  {
    this.button=button;
  } // Handle

  @Override
  public void draw(LinePainter painter)
  {
  } // onKey

  // Tool

  @Override
  public void handleEvent(MouseEventInfo m)
  {
    try
    {
      if (m.type!=EventType2.MousePressed) return;
      if (m.mouseEvent.getButton()!=button) return;
      mouseX=m.x;
      mouseY=m.y;
      worldX=m.view.toWorldX(mouseX);
      worldY=m.view.toWorldY(mouseY);
      shiftDown=m.shift;
      altDown=m.alt;
      ctrlDown=m.ctrl;
      // Fires only after every field is set, so listeners read this press's values.
      fireEvent(this,null);
    }
    catch (Exception ee)
    {
      ErrorLog.report(ee);
    }
  } // mousePressed

  @Override
  public void reset()
  {
  } // onReset

}; // Handle
