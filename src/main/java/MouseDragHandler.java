/**
 * Follows one mouse drag made with the chosen button. A press with that button records the press
 * point in screen and data coordinates and starts the drag. Each later drag event and the final
 * release update the point and the modifier flag, then notify listeners through fireChanged. Other
 * events are ignored.
 */
public class MouseDragHandler extends Tool {

   public boolean trackingEnabled = true;
   public boolean extendSelection = false;
   public int button = 1;
   public int mouseX;
   public int mouseY;
   public double dataX;
   public double dataY;


   @Override
   public void handleEvent(MouseEventInfo event) {
      try {
         if(!this.dragging) {
            if(event.type != EventType2.MousePressed) {
               return;
            }

            // The default of 1 matches the primary button number reported by MouseEvent.
            if(event.mouseEvent.getButton() != this.button) {
               return;
            }

            this.mouseX = event.x;
            this.mouseY = event.y;
            this.dataX = event.view.toDataX(this.mouseX);
            this.dataY = event.view.toDataY(this.mouseY);
            // The press itself fires no change, so listeners first hear about the drag on the
            // first drag event or on the release.
            this.dragging = true;
         } else {
            if(event.type == EventType2.MouseDragged) {
               this.mouseX = event.x;
               this.mouseY = event.y;
               this.dataX = event.view.toDataX(this.mouseX);
               this.dataY = event.view.toDataY(this.mouseY);
               this.dragging = true;
               this.extendSelection = event.modifierDown;
               fireChanged(this, null);
            } else {
               if(event.type != EventType2.MouseReleased) {
                  return;
               }

               // Dragging is cleared before fireChanged, so listeners can tell that the release
               // ended the drag.
               this.dragging = false;
               this.mouseX = event.x;
               this.mouseY = event.y;
               this.dataX = event.view.toDataX(this.mouseX);
               this.dataY = event.view.toDataY(this.mouseY);
               this.extendSelection = event.modifierDown;
               fireChanged(this, null);
            }
         }

      } catch (Exception ex) {
         // Errors from coordinate conversion or listeners are logged, not rethrown, and the
         // dragging flag keeps whatever value it had when the error occurred.
         ErrorLog.log(ex);
      }
   }

   @Override
   public void reset() {}

   @Override
   public void draw(LinePainter painter) {}
}
