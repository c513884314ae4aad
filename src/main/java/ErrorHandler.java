/**
 * Callback contract whose single method receives an exception to handle.
 */
public interface ErrorHandler {

    void handle(final Exception exception);
}
