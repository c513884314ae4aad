// Listener notified with a property name and a value
public interface PropertyListener {

    public void onProperty(String property, Object newValue);
}
