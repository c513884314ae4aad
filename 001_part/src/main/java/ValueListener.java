public interface ValueListener {
  void onValueChanged(Object source, String value);
}
