/** The host of an AngleIndicatorPanel, the screen whose angle it shows. */
public interface AngleIndicatorOwner
{
}
