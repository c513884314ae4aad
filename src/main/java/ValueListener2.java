// Listener for value changes of a control
public interface ValueListener2 {
    /**
     * Unlike ValueListener, receives the sending control along with the value.
     */
    void onChange(BaseControl sender, Object value);
}
