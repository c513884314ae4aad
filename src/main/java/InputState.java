import java.awt.event.KeyEvent;

/**
 * Generalized input model for mouse and keyboard events.
 *
 * Stores modifier states, converts mouse positions to world coordinates
 * and notifies listeners on key presses.
 */
public class InputState extends Tool
{
  /**
   * Updated only on MouseMoved events; other mouse events leave the last moved position in place.
   */
  public int mouseX;          // last mouse position in viewer coordinates
  public int mouseY;
  public double worldX;       // mouse position converted to world coordinates
  public double worldY;
  public boolean ctrlDown;    // control key currently held down
  public boolean altDown; 
  public boolean shiftDown; 
  public boolean escapePressed; // true if escape key was used last
  public char typedChar;      // last character typed on keyboard
  public int typedKeyCode;    // last key code returned by KeyEvent.getKeyCode()

  @Override
  public void draw(LinePainter lp)
  { }

  @Override
  public void reset()
  { }

  // store states on mouse and key events

  @Override
  public void handleEvent(MouseEventInfo e)
  {
    try{
        // Modifier states are copied from every event, whatever its type, so they always reflect
        // the latest event seen.
        ctrlDown = e.ctrlDown;
        altDown = e.altDown;
        shiftDown = e.shiftDown;

        if(e.type == EventType2.MouseMoved)
        {
            mouseX = e.x;  mouseY = e.y;
            worldX = e.viewer.toWorldX(mouseX);
            worldY = e.viewer.toWorldY(mouseY);
        }
        else if(e.type == EventType2.KeyPressed)
        {
            typedChar = e.keyEvent.getKeyChar();
            typedKeyCode = e.keyEvent.getKeyCode();
            // Recomputed on every key press, so it stays true only until the next key is pressed.
            escapePressed = (typedKeyCode == KeyEvent.VK_ESCAPE);
            // Listeners are notified only on key presses; mouse moves update the fields silently.
            notifyListeners(this, null);
        }
    }
    catch(Exception ex){ErrorLog.log(ex); }
  }
}
