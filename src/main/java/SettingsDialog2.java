/** The settings dialog that holds ValidatedFields; its contents lie outside the first commit. */
public class SettingsDialog2
{
}
