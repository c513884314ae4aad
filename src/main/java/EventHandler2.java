/**
 * Callback that receives a Config4 event through process.
 */
public interface EventHandler2 {

    void process(Config4 event);
}
