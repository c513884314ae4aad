/**
 * Callback that receives the popup button that fired and its command string.
 */
public abstract interface EventHandler {

    public abstract void handle(PopupButton button,
            String command);
}
