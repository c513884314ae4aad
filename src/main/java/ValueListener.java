/**
 * Receives changed values; onValueChanged ignores its source and forwards the string to onChange.
 */
public interface ValueListener {
    void onChange(Object value);

    default void onValueChanged(Object source, String value) { onChange(value); }
}
