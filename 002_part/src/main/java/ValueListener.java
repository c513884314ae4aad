public interface ValueListener {
    void onChange(Object value);
}
