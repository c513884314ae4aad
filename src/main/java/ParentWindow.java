/** The owner of a UnitSettingsPanel (a header mapping dialog of the larger program): a type only. */
public class ParentWindow
{
}
