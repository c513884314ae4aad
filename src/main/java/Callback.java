/**
 * Receives one result object, of any type, through a single method.
 */
public interface Callback {
    void onResult(Object result);
}
