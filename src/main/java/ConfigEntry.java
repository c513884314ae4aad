/**
 * Public fields carry one setting's key, value, label, ordering and source.
 */
public class ConfigEntry {

  public String key;
  public String value;
  public String label;
  public int sortOrder;
  public ConfigSource source;

  public static int instanceCount = 0;

}
