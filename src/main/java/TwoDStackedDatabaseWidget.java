/** The 2D stacked database widget that OptionsPanel serves; its contents lie outside the first commit. */
public class TwoDStackedDatabaseWidget
{
}
