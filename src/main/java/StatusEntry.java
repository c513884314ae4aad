/**
 * Holds a label, hint and min/max range, all starting empty or zero.
 */
public class StatusEntry {
  public double minValue;
  public double maxValue;
  public String label;
  public String hint;
  final StatusPanel owner;

  protected StatusEntry(StatusPanel owner0) {
    owner = owner0;
    label = "";
    hint = "";
    minValue = 0;
    maxValue = 0;
  }
}
